// Stand-in for the GroMore constants (com.bytedance.msdk.api.v2.GMAdConstant): the age group that
// GMAdManagerHolder.kt's privacy config answers.
package com.bytedance.msdk.api.v2;

public final class GMAdConstant {
    private GMAdConstant() {
    }

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
