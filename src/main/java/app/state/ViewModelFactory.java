package app.state;

import androidx.lifecycle.T_2;
import androidx.lifecycle.V_2;

/**
 * Every call builds a fresh StateViewModel, whatever class is asked for.
 */
public final class ViewModelFactory implements V_2 {
    @Override
    public final T_2 a(Class cls) {
        return new StateViewModel();
    }
}
