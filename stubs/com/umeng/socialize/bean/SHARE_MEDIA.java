// Stand-in for the Umeng share targets (com.umeng.socialize.bean.SHARE_MEDIA) that BottomSheetVIews.kt picks.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
