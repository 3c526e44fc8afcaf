/*
 * Turns android.text.Annotation spans in a SpannableString into styling or into substituted text.
 * applyAnnotationSpans reads each annotation's key: "u" adds an underline, "font" resolves the
 * value as the name of a font resource, and "color" parses the value as a colour; other keys are
 * ignored. It changes the string it is given and returns that same object. replaceAnnotations
 * leaves its input alone: it copies the text into a builder, swaps each "replace" annotation's
 * range for the matching map value, and returns a new SpannableString. The two methods share no
 * state and can be called independently.
 */
package f.a.a.a.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import app.ui.typeface.TypefaceStyleSpan;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class AnnotatedText {

    public static final SpannableString applyAnnotationSpans(Context context, SpannableString spannableString) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(spannableString, "spannableString");
        // Every Annotation over the whole text is fetched at once; an empty string gives an empty
        // array, and the loop does nothing.
        Annotation[] annotations = spannableString.getSpans(0, spannableString.length(), Annotation.class);
        if (annotations != null) {
            Intrinsics.checkNotNullExpressionValue(annotations, "annotations");
            int count = annotations.length;
            for(int index = 0; index < count; ++index) {
                Annotation annotation = annotations[index];
                String key = annotation.getKey();
                if (key != null) {
                    // The case constants are the hash codes of "u", "font" and "color"; the equals
                    // checks guard against other keys that share a hash.
                    switch(key.hashCode()) {
                        case 117:
                            if (key.equals("u")) {
                                // Text inserted at either edge later is not styled. The underline
                                // covers exactly the annotated range.
                                spannableString.setSpan(new UnderlineSpan(), spannableString.getSpanStart(annotation), spannableString.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        case 3148879:
                            if (key.equals("font")) {
                                String fontName = annotation.getValue();
                                // The annotation value is looked up by name among the "font"
                                // resources of this app's package.
                                Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, context.getResources().getIdentifier(fontName, "font", context.getPackageName()));
                                if (typeface != null) {
                                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag
                                    // the underline uses.
                                    spannableString.setSpan(new TypefaceStyleSpan(typeface), spannableString.getSpanStart(annotation), spannableString.getSpanEnd(annotation), 33);
                                }
                            }
                            break;
                        case 94842723:
                            if (key.equals("color")) {
                                // Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or a
                                // colour name, and throws IllegalArgumentException on anything
                                // else, which is not caught here.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(annotation.getValue())), spannableString.getSpanStart(annotation), spannableString.getSpanEnd(annotation), 33);
                            }
                    }
                }
            }
        }

        // The spans were added to the caller's object, so this is the same instance that was
        // passed in.
        return spannableString;
    }

    public static final SpannableString replaceAnnotations(SpannableString spannableString, Map<String, String> annotationMap) {
        Intrinsics.checkNotNullParameter(spannableString, "spannableString");
        Intrinsics.checkNotNullParameter(annotationMap, "annotationMap");
        // Edits go to the copy while positions are still read from the original, which is why the
        // running offset is needed.
        SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
        Annotation[] annotations = spannableString.getSpans(0, spannableString.length(), Annotation.class);
        if (annotations != null) {
            // Only "replace" annotations are gathered, in the order getSpans returned them; all
            // others are left in place.
            ArrayList<Annotation> replaceAnnotations = new ArrayList<>();
            for(int index = 0; index < annotations.length; ++index) {
                Annotation annotation = annotations[index];
                if (Intrinsics.areEqual(annotation.getKey(), "replace")) {
                    replaceAnnotations.add(annotation);
                }
            }

            // Offset of the builder against the original string after earlier replacements
            int start = 0;
            // Example: in "Hello XX and YY", XX spans 6..8 and maps to "there", so the builder
            // replaces 6..8 and the offset becomes 5 - 2 = 3; YY at 13..15 is then replaced at
            // 16..18 in the builder.
            for (Annotation annotation : replaceAnnotations) {
                // A value with no map entry deletes the placeholder text: it is replaced with ""
                // and the offset shrinks by the placeholder's length.
                String replacement = annotationMap.get(annotation.getValue());
                builder.replace(start + spannableString.getSpanStart(annotation), start + spannableString.getSpanEnd(annotation), replacement != null ? replacement : "");
                // The placeholder's own length leaves the builder along with it.
                start += (replacement == null ? 0 : replacement.length()) - (spannableString.getSpanEnd(annotation) - spannableString.getSpanStart(annotation));
            }
        }

        // A new object is returned; the input SpannableString is unchanged.
        return new SpannableString(builder);
    }
}
