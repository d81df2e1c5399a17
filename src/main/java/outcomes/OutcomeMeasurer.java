/*
 * Passes an outcome JSON body to W0_2.J, with a path chosen by variant and the handler wrapped in
 * m_2 with 2.
 */
package outcomes;

import com.onesignal.W0_2;
import com.onesignal.g1_2;
import com.onesignal.k_2;
import com.onesignal.m_2;

import org.json.JSONObject;

import services.ServiceContext;

public final class OutcomeMeasurer extends ServiceContext {
    public final int variant;

    public OutcomeMeasurer(final k_2 client, final int variant) {
        super(client);
        this.variant = variant;
    }

    @Override
    public final void sendOutcome(final JSONObject jsonObject, final g1_2 handler) {
        // Variant 0 uses "outcomes/measure"; every other value, for example 1 or -1, uses
        // "outcomes/measure_sources".
        switch (this.variant) {
            case 0: {
                W0_2.J("outcomes/measure", jsonObject, new m_2(2, handler));
                return;
            }
            default: {
                W0_2.J("outcomes/measure_sources", jsonObject, new m_2(2, handler));
                return;
            }
        }
    }
}
