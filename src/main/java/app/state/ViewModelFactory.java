package app.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavControllerViewModel;

/**
 * Every call builds a fresh NavControllerViewModel, whatever class is asked for.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        return (T) new NavControllerViewModel();
    }
}
