package com.elnevik.manphotosuit;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int jump = 0x7f01001f;
    }

    public static final class color {
        private color() {
        }

        public static final int bg_color = 0x7f050021;
        public static final int black = 0x7f050022;
        public static final int blacktrans = 0x7f050023;
        public static final int blacktransmore = 0x7f050024;
        public static final int colorAccent = 0x7f050031;
        public static final int colorPrimary = 0x7f050032;
        public static final int colorPrimaryDark = 0x7f050033;
        public static final int font_color = 0x7f050060;
        public static final int gray = 0x7f050063;
        public static final int grey = 0x7f050064;
        public static final int light = 0x7f050067;
        public static final int morethemecolorlight = 0x7f0502a0;
        public static final int splashcolor = 0x7f0502e8;
        public static final int theme = 0x7f0502ef;
        public static final int themecolor = 0x7f0502f0;
        public static final int themecolorlight = 0x7f0502f1;
        public static final int trans = 0x7f0502f4;
        public static final int trans_white_light = 0x7f0502f5;
        public static final int transparent = 0x7f0502f6;
        public static final int view_bottom = 0x7f0502f7;
        public static final int white = 0x7f0502f8;
        public static final int whitetrans = 0x7f0502f9;
        public static final int yellow = 0x7f0502fa;
        public static final int yellowwhite = 0x7f0502fb;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int abc = 0x7f080029;
        public static final int aquacircle = 0x7f080079;
        public static final int autoerase = 0x7f08007a;
        public static final int background = 0x7f08007d;
        public static final int banner = 0x7f08007e;
        public static final int bg = 0x7f08007f;
        public static final int bg_trans = 0x7f080080;
        public static final int bgimage = 0x7f080081;
        public static final int blazer3 = 0x7f080082;
        public static final int blue = 0x7f080083;
        public static final int bluecircle = 0x7f080084;
        public static final int blur = 0x7f080085;
        public static final int btn_bg = 0x7f080086;
        public static final int bucket = 0x7f08008f;
        public static final int camera = 0x7f080090;
        public static final int camera1 = 0x7f080091;
        public static final int check = 0x7f080092;
        public static final int checkbox_selector = 0x7f080093;
        public static final int creation = 0x7f080094;
        public static final int cropimg = 0x7f080095;
        public static final int delete = 0x7f080096;
        public static final int emboss = 0x7f08009c;
        public static final int empty_place = 0x7f08009d;
        public static final int eraser = 0x7f08009e;
        public static final int exposure = 0x7f08009f;
        public static final int face_flip = 0x7f0800a0;
        public static final int facebook = 0x7f0800a1;
        public static final int faceflip = 0x7f0800a2;
        public static final int flip = 0x7f0800a3;
        public static final int formal = 0x7f0800a4;
        public static final int gallery = 0x7f0800a5;
        public static final int gallery1 = 0x7f0800a6;
        public static final int galleryimg = 0x7f0800a7;
        public static final int gamma = 0x7f0800a8;
        public static final int gray = 0x7f0800a9;
        public static final int green = 0x7f0800aa;
        public static final int greencircle = 0x7f0800ab;
        public static final int hair_samp = 0x7f0800ac;
        public static final int haze = 0x7f0800ad;
        public static final int hue = 0x7f0800ae;
        public static final int ic_back = 0x7f0800b0;
        public static final int ic_baseline_more_vert_24 = 0x7f0800b1;
        public static final int ic_camera = 0x7f0800b4;
        public static final int ic_cancel = 0x7f0800b5;
        public static final int ic_check_circle = 0x7f0800b6;
        public static final int ic_close = 0x7f0800b9;
        public static final int ic_color = 0x7f0800ba;
        public static final int ic_delete = 0x7f0800bb;
        public static final int ic_done = 0x7f0800bc;
        public static final int ic_down = 0x7f0800bd;
        public static final int ic_eraser = 0x7f0800be;
        public static final int ic_flip = 0x7f0800bf;
        public static final int ic_gallery = 0x7f0800c0;
        public static final int ic_greencircle = 0x7f0800c1;
        public static final int ic_hat_with_beard = 0x7f0800c2;
        public static final int ic_home = 0x7f0800c3;
        public static final int ic_launcher_background = 0x7f0800c5;
        public static final int ic_launcher_foreground = 0x7f0800c6;
        public static final int ic_more = 0x7f0800ca;
        public static final int ic_mycreation = 0x7f0800cf;
        public static final int ic_new_project = 0x7f0800d0;
        public static final int ic_opacity = 0x7f0800d1;
        public static final int ic_opacity_new = 0x7f0800d2;
        public static final int ic_photo = 0x7f0800d3;
        public static final int ic_purplecircle = 0x7f0800d4;
        public static final int ic_redo = 0x7f0800d5;
        public static final int ic_reset = 0x7f0800d6;
        public static final int ic_restor = 0x7f0800d7;
        public static final int ic_rgb = 0x7f0800d8;
        public static final int ic_rotate = 0x7f0800d9;
        public static final int ic_rotate_left = 0x7f0800da;
        public static final int ic_rotate_right = 0x7f0800db;
        public static final int ic_share = 0x7f0800dd;
        public static final int ic_share_outline = 0x7f0800de;
        public static final int ic_sticker = 0x7f0800df;
        public static final int ic_undo = 0x7f0800e0;
        public static final int ic_wallpaper = 0x7f0800e1;
        public static final int ic_zoom = 0x7f0800e2;
        public static final int icon_autoerase = 0x7f0800e3;
        public static final int icon_bg = 0x7f0800e4;
        public static final int icon_eraser = 0x7f0800e5;
        public static final int icon_restore = 0x7f0800e6;
        public static final int icon_zoom = 0x7f0800e7;
        public static final int img_slected_adjust = 0x7f0800e8;
        public static final int instagram = 0x7f0800e9;
        public static final int invert = 0x7f0800ea;
        public static final int iv_bg_transparent = 0x7f0800eb;
        public static final int jacket = 0x7f0800ec;
        public static final int logo = 0x7f0800ed;
        public static final int lookup = 0x7f0800ee;
        public static final int mono = 0x7f080104;
        public static final int more = 0x7f080105;
        public static final int mycreation1 = 0x7f08012b;
        public static final int no = 0x7f08012d;
        public static final int none = 0x7f08012e;
        public static final int orangecircle = 0x7f08013b;
        public static final int original = 0x7f08013c;
        public static final int privacy = 0x7f08013d;
        public static final int rate = 0x7f08013e;
        public static final int red = 0x7f08013f;
        public static final int redcircle = 0x7f080140;
        public static final int redo = 0x7f080141;
        public static final int remove = 0x7f080142;
        public static final int round_drawable = 0x7f080143;
        public static final int sample = 0x7f080144;
        public static final int screen = 0x7f080145;
        public static final int sepia = 0x7f080146;
        public static final int share = 0x7f080147;
        public static final int sharemore = 0x7f080148;
        public static final int sharpen = 0x7f080149;
        public static final int sketch = 0x7f08014a;
        public static final int smartphone = 0x7f08014b;
        public static final int splash = 0x7f08014c;
        public static final int sticker = 0x7f08014d;
        public static final int suit = 0x7f08014e;
        public static final int suit_flip = 0x7f08014f;
        public static final int suitflip = 0x7f080150;
        public static final int traditional18 = 0x7f080154;
        public static final int uncheck = 0x7f080155;
        public static final int valentine = 0x7f080156;
        public static final int vector = 0x7f080157;
        public static final int vignette = 0x7f080158;
        public static final int wedding_suit = 0x7f080159;
        public static final int whatsapp = 0x7f08015a;
        public static final int yellowcircle = 0x7f08015c;
        public static final int yes = 0x7f08015d;
        public static final int zoominout = 0x7f08015e;
    }

    public static final class font {
        private font() {
        }

        public static final int robotoslablight = 0x7f090000;
        public static final int robotoslabmedium = 0x7f090001;
        public static final int robotoslabregular = 0x7f090002;
    }

    public static final class id {
        private id() {
        }

        public static final int CloseView = 0x7f0a0004;
        public static final int adView = 0x7f0a0044;
        public static final int ad_advertiser = 0x7f0a0045;
        public static final int ad_app_icon = 0x7f0a0046;
        public static final int ad_attribution = 0x7f0a0047;
        public static final int ad_body = 0x7f0a0048;
        public static final int ad_call_to_action = 0x7f0a0049;
        public static final int ad_headline = 0x7f0a004a;
        public static final int ad_media = 0x7f0a004b;
        public static final int ad_stars = 0x7f0a004c;
        public static final int alphaSlideBar = 0x7f0a0051;
        public static final int animationView = 0x7f0a0056;
        public static final int bottomview = 0x7f0a0065;
        public static final int brightnessSlide = 0x7f0a0067;
        public static final int card = 0x7f0a006d;
        public static final int categoryimg = 0x7f0a006e;
        public static final int categoryimgsmall = 0x7f0a006f;
        public static final int closeView = 0x7f0a0081;
        public static final int colorRecyclerView = 0x7f0a0085;
        public static final int color_picker = 0x7f0a0086;
        public static final int color_tv = 0x7f0a0087;
        public static final int crop_it = 0x7f0a0092;
        public static final int cvDelete = 0x7f0a0096;
        public static final int done = 0x7f0a00a9;
        public static final int facebook = 0x7f0a00bf;
        public static final int filterClose = 0x7f0a00c5;
        public static final int filterDone = 0x7f0a00c6;
        public static final int filter_recycleview = 0x7f0a00c7;
        public static final int filter_rel = 0x7f0a00c8;
        public static final int flipHorizontal = 0x7f0a00d1;
        public static final int frame_rel = 0x7f0a00d5;
        public static final int frmly = 0x7f0a00d7;
        public static final int fy_suitselection = 0x7f0a00d9;
        public static final int ic_back = 0x7f0a00e8;
        public static final int icon = 0x7f0a00e9;
        public static final int image = 0x7f0a00ee;
        public static final int imgAlbumList = 0x7f0a00ef;
        public static final int imgBack = 0x7f0a00f0;
        public static final int imgBack1 = 0x7f0a00f1;
        public static final int imgBackImgList = 0x7f0a00f2;
        public static final int imgBackListOfImg = 0x7f0a00f3;
        public static final int imgCheck = 0x7f0a00f4;
        public static final int imgClose = 0x7f0a00f5;
        public static final int imgCloseAnimHair = 0x7f0a00f6;
        public static final int imgCloseAnimOpa = 0x7f0a00f7;
        public static final int imgCloseAnimStk = 0x7f0a00f8;
        public static final int imgCloseAnimStkColor = 0x7f0a00f9;
        public static final int imgCloseAnimbg = 0x7f0a00fa;
        public static final int imgCloseAnimbgimage = 0x7f0a00fb;
        public static final int imgCloseErase = 0x7f0a00fc;
        public static final int imgCloseThres = 0x7f0a00fd;
        public static final int imgFramesList = 0x7f0a00fe;
        public static final int imgHome = 0x7f0a00ff;
        public static final int imgNoImages = 0x7f0a0100;
        public static final int imgRate = 0x7f0a0101;
        public static final int imgShare = 0x7f0a0102;
        public static final int imgShareMore = 0x7f0a0103;
        public static final int imgViewPager = 0x7f0a0104;
        public static final int img_FilterImage = 0x7f0a0105;
        public static final int img_Gallery = 0x7f0a0106;
        public static final int img_alloption = 0x7f0a0107;
        public static final int img_background = 0x7f0a0108;
        public static final int img_background1 = 0x7f0a0109;
        public static final int img_color = 0x7f0a010a;
        public static final int img_color1 = 0x7f0a010b;
        public static final int img_edit = 0x7f0a010c;
        public static final int img_editimage = 0x7f0a010d;
        public static final int img_faceflip = 0x7f0a010e;
        public static final int img_image = 0x7f0a010f;
        public static final int img_reset = 0x7f0a0110;
        public static final int img_stickOpacity = 0x7f0a0111;
        public static final int img_suiteraser = 0x7f0a0112;
        public static final int img_suitflip = 0x7f0a0113;
        public static final int img_suits = 0x7f0a0114;
        public static final int imgvpDelete = 0x7f0a0115;
        public static final int instagram = 0x7f0a0118;
        public static final int iv_autoeraser = 0x7f0a011d;
        public static final int iv_eraser = 0x7f0a011e;
        public static final int iv_movezoom = 0x7f0a011f;
        public static final int iv_restore = 0x7f0a0120;
        public static final int ivback = 0x7f0a0121;
        public static final int ivdone = 0x7f0a0122;
        public static final int ivredo = 0x7f0a0123;
        public static final int ivundo = 0x7f0a0124;
        public static final int lyAlubumList = 0x7f0a0133;
        public static final int lyBottom = 0x7f0a0134;
        public static final int lyCamera = 0x7f0a0135;
        public static final int lyCancel = 0x7f0a0136;
        public static final int lyClick = 0x7f0a0137;
        public static final int lyDeleteList = 0x7f0a0138;
        public static final int lyGallery = 0x7f0a0139;
        public static final int lyListOfImg = 0x7f0a013a;
        public static final int lyMyCreation = 0x7f0a013b;
        public static final int lyRate = 0x7f0a013c;
        public static final int lyShare = 0x7f0a013d;
        public static final int lyShareList = 0x7f0a013e;
        public static final int lyTop = 0x7f0a013f;
        public static final int ly_alloption = 0x7f0a0140;
        public static final int ly_background = 0x7f0a0141;
        public static final int ly_blazer = 0x7f0a0142;
        public static final int ly_color = 0x7f0a0143;
        public static final int ly_color1 = 0x7f0a0144;
        public static final int ly_edit = 0x7f0a0145;
        public static final int ly_faceflip = 0x7f0a0146;
        public static final int ly_flipHorizontal = 0x7f0a0147;
        public static final int ly_formal = 0x7f0a0148;
        public static final int ly_images = 0x7f0a0149;
        public static final int ly_jacket = 0x7f0a014a;
        public static final int ly_reset = 0x7f0a014b;
        public static final int ly_stickOpacity = 0x7f0a014c;
        public static final int ly_suit = 0x7f0a014d;
        public static final int ly_suitflip = 0x7f0a014e;
        public static final int ly_suits = 0x7f0a014f;
        public static final int ly_traditional = 0x7f0a0150;
        public static final int lyt_autoeraser = 0x7f0a0151;
        public static final int lyt_eraser = 0x7f0a0152;
        public static final int lyt_movezoom = 0x7f0a0153;
        public static final int lyt_redo = 0x7f0a0154;
        public static final int lyt_restore = 0x7f0a0155;
        public static final int lyt_thresholdcontainer = 0x7f0a0156;
        public static final int lyt_undo = 0x7f0a0157;
        public static final int lyt_widthContainer = 0x7f0a0158;
        public static final int lyvpDelete = 0x7f0a0159;
        public static final int main = 0x7f0a015b;
        public static final int mainLayOut = 0x7f0a015c;
        public static final int mainLyt = 0x7f0a015d;
        public static final int main_rel = 0x7f0a015e;
        public static final int main_rel_parent = 0x7f0a015f;
        public static final int more = 0x7f0a0181;
        public static final int opacity_seekbar_layout = 0x7f0a01ac;
        public static final int our_image = 0x7f0a01ad;
        public static final int privacy_policy = 0x7f0a01bf;
        public static final int recFrame = 0x7f0a01c8;
        public static final int recFrame1 = 0x7f0a01c9;
        public static final int recHair = 0x7f0a01ca;
        public static final int recHairDetail = 0x7f0a01cb;
        public static final int recImgList = 0x7f0a01cc;
        public static final int recSticker = 0x7f0a01cd;
        public static final int recycleImage = 0x7f0a01cf;
        public static final int recyclerViewLayout = 0x7f0a01d0;
        public static final int rel_background = 0x7f0a01d1;
        public static final int relativeTop = 0x7f0a01d2;
        public static final int reset = 0x7f0a01d3;
        public static final int rootRelative = 0x7f0a01db;
        public static final int rotate = 0x7f0a01dc;
        public static final int ryHair = 0x7f0a01df;
        public static final int ryHair1 = 0x7f0a01e0;
        public static final int rySticker = 0x7f0a01e1;
        public static final int ry_FilterHeader = 0x7f0a01e2;
        public static final int ry_FilterImage = 0x7f0a01e3;
        public static final int ry_backgroundoption = 0x7f0a01e4;
        public static final int ry_bottom = 0x7f0a01e5;
        public static final int ry_suitoption = 0x7f0a01e6;
        public static final int rybgimage = 0x7f0a01e7;
        public static final int scrollView = 0x7f0a01f0;
        public static final int seekbar = 0x7f0a020a;
        public static final int seekoffset = 0x7f0a020b;
        public static final int seeksize = 0x7f0a020c;
        public static final int seekthreshold = 0x7f0a020d;
        public static final int sticker_img = 0x7f0a0231;
        public static final int toolbar = 0x7f0a025b;
        public static final int tv_autoeraser = 0x7f0a0267;
        public static final int tv_eraser = 0x7f0a0268;
        public static final int tv_movezoom = 0x7f0a0269;
        public static final int tv_restore = 0x7f0a026a;
        public static final int txt = 0x7f0a026b;
        public static final int txtAds = 0x7f0a026c;
        public static final int txtCancel = 0x7f0a026d;
        public static final int txtCreate = 0x7f0a026e;
        public static final int txtListOfImg = 0x7f0a026f;
        public static final int txtNo = 0x7f0a0270;
        public static final int txtOptionName = 0x7f0a0271;
        public static final int txtPrivacy = 0x7f0a0272;
        public static final int txtYes = 0x7f0a0273;
        public static final int txt_alloption = 0x7f0a0274;
        public static final int txt_background = 0x7f0a0275;
        public static final int txt_blazer = 0x7f0a0276;
        public static final int txt_color = 0x7f0a0277;
        public static final int txt_color1 = 0x7f0a0278;
        public static final int txt_edit = 0x7f0a0279;
        public static final int txt_effect = 0x7f0a027a;
        public static final int txt_faceflip = 0x7f0a027b;
        public static final int txt_flipHorizontal = 0x7f0a027c;
        public static final int txt_formal = 0x7f0a027d;
        public static final int txt_image = 0x7f0a027e;
        public static final int txt_jacket = 0x7f0a027f;
        public static final int txt_reset = 0x7f0a0280;
        public static final int txt_stickOpacity = 0x7f0a0281;
        public static final int txt_suitflip = 0x7f0a0282;
        public static final int txt_suits = 0x7f0a0283;
        public static final int txt_traditional = 0x7f0a0284;
        public static final int vpListImg = 0x7f0a0291;
        public static final int wallpaper = 0x7f0a0292;
        public static final int webview = 0x7f0a0293;
        public static final int whatsapp = 0x7f0a0294;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_app_exit = 0x7f0d001c;
        public static final int activity_app_main = 0x7f0d001d;
        public static final int activity_app_splash = 0x7f0d001e;
        public static final int activity_handfree_cropview = 0x7f0d001f;
        public static final int activity_image_edit = 0x7f0d0020;
        public static final int activity_image_effect = 0x7f0d0021;
        public static final int activity_image_erase = 0x7f0d0022;
        public static final int activity_image_share = 0x7f0d0023;
        public static final int activity_image_suitselection = 0x7f0d0024;
        public static final int activity_list_of_image = 0x7f0d0025;
        public static final int activity_policy = 0x7f0d0026;
        public static final int activity_view_pager = 0x7f0d0027;
        public static final int ad_unified_m = 0x7f0d0028;
        public static final int dialog_colorpicker_pallete_layout = 0x7f0d003a;
        public static final int dialog_custom_delete = 0x7f0d003b;
        public static final int dialog_image_suitselection = 0x7f0d003c;
        public static final int dialog_sticker_detail = 0x7f0d003d;
        public static final int dialog_sticker_type = 0x7f0d003e;
        public static final int item_bg_image = 0x7f0d0040;
        public static final int item_color_sticker = 0x7f0d0041;
        public static final int item_image_effect = 0x7f0d0042;
        public static final int item_image_stickercategarysmall = 0x7f0d0043;
        public static final int item_image_stickercategory = 0x7f0d0044;
        public static final int item_image_stickerdetail = 0x7f0d0045;
        public static final int item_list_of_img = 0x7f0d0046;
        public static final int item_suit_dialog_frames = 0x7f0d0047;
        public static final int item_viewpager = 0x7f0d0048;
        public static final int loader_dialog = 0x7f0d0049;
    }

    public static final class menu {
        private menu() {
        }

        public static final int main_privacy = 0x7f0f0000;
        public static final int main_share = 0x7f0f0001;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;
    }

    public static final class string {
        private string() {
        }

        public static final int app_link = 0x7f12001c;
        public static final int app_name = 0x7f12001d;
        public static final int no_image = 0x7f120094;
        public static final int policy = 0x7f12009a;
        public static final int processing = 0x7f12009b;
        public static final int save_msg = 0x7f12009e;
        public static final int warn_draw_path = 0x7f1200a7;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 0x7f130009;
        public static final int DialogTheme = 0x7f13011d;
        public static final int MyAlertDialogStyle = 0x7f130134;
        public static final int MySeekBar = 0x7f130135;
        public static final int ShapeAppearanceOverlay_Demo = 0x7f13017d;
        public static final int ThemeOverlay_Demo_BottomSheetDialog = 0x7f130278;
        public static final int TransDialog = 0x7f1302df;
        public static final int Widget_Demo_BottomSheet = 0x7f13032b;
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
        public static final int provider_paths = 0x7f150002;
    }
}
