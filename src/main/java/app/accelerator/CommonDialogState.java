/*
 * Holds the settings of one dialog: an icon, a plain and a styled title, a plain and a styled body
 * text, two button labels, two nullable click callbacks and an optional composable body slot. It
 * follows the Kotlin data-class shape. Equality and hashing cover all ten fields, componentN
 * accessors allow destructuring, and copy builds a new instance. copy$default and the mask
 * constructor fill in any argument whose mask bit is set. Every field is public and has a setter,
 * so an instance can be changed in place after it is built. The constructor, copy and setters
 * reject null for the non-null fields, but direct field writes skip that check.
 */
package app.accelerator;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.text.AnnotatedString;

import com.talnono.gamevpn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
@SourceDebugExtension({"SMAP\nCommonView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CommonView.kt\ncom/talnono/gamevpn/ui/CommonDialogState\n+ 2 AnnotatedString.kt\nandroidx/compose/ui/text/AnnotatedStringKt\n*L\n1#1,1065:1\n1099#2:1066\n1099#2:1067\n*S KotlinDebug\n*F\n+ 1 CommonView.kt\ncom/talnono/gamevpn/ui/CommonDialogState\n*L\n629#1:1066\n633#1:1067\n*E\n"})
public final class CommonDialogState {
    public static final int STABLE = 8;
    @NotNull
    public AnnotatedString colorfulTitle;
    @NotNull
    public AnnotatedString colorfulcontext;
    // Optional body slot that receives the column scope, the current Composer and an int of change
    // flags; null is the default from the mask constructor.
    @Nullable
    public Function3<? super ColumnScope, ? super Composer, ? super Integer, Unit> content;
    @NotNull
    public String context;
    // Unchecked int; when defaulted it holds a mipmap resource id from R.
    public int icon;
    @Nullable
    public Function0<Unit> negBtnClick;
    @NotNull
    public String negBtnText;
    @Nullable
    public Function0<Unit> posBtnClick;
    @NotNull
    public String posBtnText;
    @NotNull
    public String title;

    // The six non-null arguments are checked before any field is written, so a null title, label,
    // text or styled string throws with that parameter's name and nothing is assigned. The two
    // callbacks and the content slot may be null.
    public CommonDialogState(int icon, @NotNull String title, @NotNull AnnotatedString colorfulTitle, @NotNull String posBtnText, @NotNull String negBtnText, @NotNull String context, @NotNull AnnotatedString colorfulcontext, @Nullable Function0<Unit> posBtnClick, @Nullable Function0<Unit> negBtnClick, @Nullable Function3<? super ColumnScope, ? super Composer, ? super Integer, Unit> content) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(colorfulTitle, "colorfulTitle");
        Intrinsics.checkNotNullParameter(posBtnText, "posBtnText");
        Intrinsics.checkNotNullParameter(negBtnText, "negBtnText");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorfulcontext, "colorfulcontext");
        this.icon = icon;
        this.title = title;
        this.colorfulTitle = colorfulTitle;
        this.posBtnText = posBtnText;
        this.negBtnText = negBtnText;
        this.context = context;
        this.colorfulcontext = colorfulcontext;
        this.posBtnClick = posBtnClick;
        this.negBtnClick = negBtnClick;
        this.content = content;
    }

    // component1 to component10 return the fields in constructor order. Destructuring therefore
    // yields icon, title, colorfulTitle, posBtnText, negBtnText, context, colorfulcontext,
    // posBtnClick, negBtnClick, content.
    public final int component1() {
        return this.icon;
    }

    /* Keeps the current value for every argument whose bit is not set in mask. */
    public static CommonDialogState copy$default(CommonDialogState state, int icon, String title, AnnotatedString colorfulTitle, String posBtnText, String negBtnText, String context, AnnotatedString colorfulcontext, Function0 posBtnClick, Function0 negBtnClick, Function3 content, int mask, Object marker) {
        // Bits run in constructor order, from 1 for icon to 512 for content. For example, a mask
        // of 1022 sets every bit but bit 0, so only icon comes from the argument and the other
        // nine fields are taken from state.
        return state.copy((mask & 1) != 0 ? state.icon : icon, (mask & 2) != 0 ? state.title : title, (mask & 4) != 0 ? state.colorfulTitle : colorfulTitle, (mask & 8) != 0 ? state.posBtnText : posBtnText, (mask & 16) != 0 ? state.negBtnText : negBtnText, (mask & 32) != 0 ? state.context : context, (mask & 64) != 0 ? state.colorfulcontext : colorfulcontext, (mask & 128) != 0 ? state.posBtnClick : posBtnClick, (mask & 256) != 0 ? state.negBtnClick : negBtnClick, (mask & 512) != 0 ? state.content : content);
    }

    @NotNull
    public final String component2() {
        return this.title;
    }

    @NotNull
    public final AnnotatedString component3() {
        return this.colorfulTitle;
    }

    @NotNull
    public final String component4() {
        return this.posBtnText;
    }

    @NotNull
    public final String component5() {
        return this.negBtnText;
    }

    @NotNull
    public final String component6() {
        return this.context;
    }

    @NotNull
    public final AnnotatedString component7() {
        return this.colorfulcontext;
    }

    @Nullable
    public final Function0<Unit> component8() {
        return this.posBtnClick;
    }

    @Nullable
    public final Function0<Unit> component9() {
        return this.negBtnClick;
    }

    @Nullable
    public final Function3<ColumnScope, Composer, Integer, Unit> component10() {
        // Narrows the stored wildcard type to exact parameter types; because of erasure the cast
        // is not checked at run time.
        return (Function3<ColumnScope, Composer, Integer, Unit>) this.content;
    }

    // Returns a new instance and leaves this one unchanged, so every field that should stay the
    // same must be passed in with its current value. The new state holds the same String,
    // AnnotatedString and function objects as the arguments, not copies of them.
    @NotNull
    public final CommonDialogState copy(int icon, @NotNull String title, @NotNull AnnotatedString colorfulTitle, @NotNull String posBtnText, @NotNull String negBtnText, @NotNull String context, @NotNull AnnotatedString colorfulcontext, @Nullable Function0<Unit> posBtnClick, @Nullable Function0<Unit> negBtnClick, @Nullable Function3<? super ColumnScope, ? super Composer, ? super Integer, Unit> content) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(colorfulTitle, "colorfulTitle");
        Intrinsics.checkNotNullParameter(posBtnText, "posBtnText");
        Intrinsics.checkNotNullParameter(negBtnText, "negBtnText");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorfulcontext, "colorfulcontext");
        return new CommonDialogState(icon, title, colorfulTitle, posBtnText, negBtnText, context, colorfulcontext, posBtnClick, negBtnClick, content);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity returns true at once. Otherwise all ten fields must match, icon by value and
        // the rest by their equals. Two states holding different callback objects therefore count
        // as unequal unless those objects' equals says otherwise.
        if (this != obj) {
            if (!(obj instanceof CommonDialogState)) {
                return false;
            }
            CommonDialogState commonDialogState = (CommonDialogState) obj;
            if (this.icon != commonDialogState.icon || !Intrinsics.areEqual(this.title, commonDialogState.title) || !Intrinsics.areEqual(this.colorfulTitle, commonDialogState.colorfulTitle) || !Intrinsics.areEqual(this.posBtnText, commonDialogState.posBtnText) || !Intrinsics.areEqual(this.negBtnText, commonDialogState.negBtnText) || !Intrinsics.areEqual(this.context, commonDialogState.context) || !Intrinsics.areEqual(this.colorfulcontext, commonDialogState.colorfulcontext) || !Intrinsics.areEqual(this.posBtnClick, commonDialogState.posBtnClick) || !Intrinsics.areEqual(this.negBtnClick, commonDialogState.negBtnClick) || !Intrinsics.areEqual(this.content, commonDialogState.content)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order with the factor 31, and int overflow wraps. The
        // icon is multiplied by 31 nine times in all, so two states that differ only by 1 in icon
        // differ in hash by 31^9 modulo 2^32. Because every field is mutable, a state must not
        // change while it sits in a hash-based set or map.
        int hash = ((((((((((((Integer.hashCode(this.icon) * 31) + this.title.hashCode()) * 31) + this.colorfulTitle.hashCode()) * 31) + this.posBtnText.hashCode()) * 31) + this.negBtnText.hashCode()) * 31) + this.context.hashCode()) * 31) + this.colorfulcontext.hashCode()) * 31;
        Function0<Unit> posBtnClick = this.posBtnClick;
        // A null callback adds 0, which keeps the hash consistent with equals, where two nulls are
        // equal.
        int withPosClick = (hash + (posBtnClick == null ? 0 : posBtnClick.hashCode())) * 31;
        Function0<Unit> negBtnClick = this.negBtnClick;
        int withNegClick = (withPosClick + (negBtnClick == null ? 0 : negBtnClick.hashCode())) * 31;
        Function3<? super ColumnScope, ? super Composer, ? super Integer, Unit> content = this.content;
        // A null content slot adds 0 as well, and content is the last term, so it is added without
        // a further multiplication by 31.
        return withNegClick + (content != null ? content.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Styled strings and callbacks are printed through their own toString.
        return "CommonDialogState(icon=" + this.icon + ", title=" + this.title + ", colorfulTitle=" + this.colorfulTitle + ", posBtnText=" + this.posBtnText + ", negBtnText=" + this.negBtnText + ", context=" + this.context + ", colorfulcontext=" + this.colorfulcontext + ", posBtnClick=" + this.posBtnClick + ", negBtnClick=" + this.negBtnClick + ", content=" + this.content + ')';
    }

    /* Uses the default for every argument whose bit is set in mask. */
    public CommonDialogState(int icon, String title, AnnotatedString colorfulTitle, String posBtnText, String negBtnText, String context, AnnotatedString colorfulcontext, Function0 posBtnClick, Function0 negBtnClick, Function3 content, int mask, DefaultConstructorMarker marker) {
        // Bit n of the mask stands for the nth constructor argument. Text fields default to empty
        // strings and button labels to fixed text. Callbacks and content default to null. Each
        // AnnotatedString default is a fresh empty one per call, from a builder of the default
        // capacity, 16.
        this((mask & 1) != 0 ? R.mipmap.W : icon, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? new AnnotatedString.Builder(16).toAnnotatedString() : colorfulTitle, (mask & 8) != 0 ? "确定" : posBtnText, (mask & 16) != 0 ? "取消" : negBtnText, (mask & 32) != 0 ? "" : context, (mask & 64) != 0 ? new AnnotatedString.Builder(16).toAnnotatedString() : colorfulcontext, (mask & 128) != 0 ? null : posBtnClick, (mask & 256) != 0 ? null : negBtnClick, (mask & 512) != 0 ? null : content);
    }

    public CommonDialogState() {
        // 1023 is 2^10 - 1, so all ten bits are set and every argument takes its default. The 0
        // and nulls passed here are replaced before the main constructor's null checks run, so
        // they never throw.
        this(0, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    public final int getIcon() {
        return this.icon;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final AnnotatedString getColorfulTitle() {
        return this.colorfulTitle;
    }

    @NotNull
    public final String getPosBtnText() {
        return this.posBtnText;
    }

    @NotNull
    public final String getNegBtnText() {
        return this.negBtnText;
    }

    @NotNull
    public final String getContext() {
        return this.context;
    }

    @NotNull
    public final AnnotatedString getColorfulcontext() {
        return this.colorfulcontext;
    }

    @Nullable
    public final Function0<Unit> getPosBtnClick() {
        return this.posBtnClick;
    }

    @Nullable
    public final Function0<Unit> getNegBtnClick() {
        return this.negBtnClick;
    }

    // Same unchecked narrowing cast as component10.
    @Nullable
    public final Function3<ColumnScope, Composer, Integer, Unit> getContent() {
        return (Function3<ColumnScope, Composer, Integer, Unit>) this.content;
    }

    // Like every non-null setter here, it throws on null, and the parameter name reported is
    // "<set-?>", not the field name.
    public final void setTitle(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.title = string;
    }

    public final void setPosBtnText(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.posBtnText = string;
    }

    public final void setNegBtnText(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.negBtnText = string;
    }

    public final void setContext(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.context = string;
    }

    // Callback and content setters accept null, the same value the mask constructor uses as their
    // default.
    public final void setPosBtnClick(@Nullable Function0<Unit> posBtnClick) {
        this.posBtnClick = posBtnClick;
    }

    public final void setNegBtnClick(@Nullable Function0<Unit> negBtnClick) {
        this.negBtnClick = negBtnClick;
    }

    public final void setContent(@Nullable Function3<? super ColumnScope, ? super Composer, ? super Integer, Unit> content) {
        this.content = content;
    }

    public final void setColorfulTitle(@NotNull AnnotatedString colorfulTitle) {
        Intrinsics.checkNotNullParameter(colorfulTitle, "<set-?>");
        this.colorfulTitle = colorfulTitle;
    }

    public final void setColorfulcontext(@NotNull AnnotatedString colorfulcontext) {
        Intrinsics.checkNotNullParameter(colorfulcontext, "<set-?>");
        this.colorfulcontext = colorfulcontext;
    }

    // No range check: any int is stored. The 0 passed by the no-argument constructor is only a
    // placeholder that is replaced before it reaches this field.
    public final void setIcon(int icon) {
        this.icon = icon;
    }
}
