/*
 * Turns a progress value from the boost seek bar into the dialog's label, showing ten times the
 * value as a percentage.
 */
package app.playlist;

import android.widget.TextView;

import binding.DialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BoostLabelUpdater extends Lambda implements Function1 {
    public final DialogBinding binding;

    public BoostLabelUpdater(DialogBinding binding) {
        super(1);
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object progress) {
        // Each bar step counts as ten percent, so a progress of 5 shows "Audio Boost" and then "50
        // %".
        int intValue = ((Number) progress).intValue();
        ((TextView) this.binding.progressText).setText(new StringBuilder("Audio Boost\n\n").append(intValue * 10).append(" %").toString());
        return Unit.INSTANCE;
    }
}
