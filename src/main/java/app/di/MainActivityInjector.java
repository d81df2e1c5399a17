/*
 * Runs when the activity's context becomes available and fills the activity's fields from the
 * SingletonComponent reached through its generated component. The activity's injected flag is set
 * before any lookup, so later callbacks skip the work and the fields are filled once.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.preferences.AimiPreferences;

import auth.NavigationHandler;

import com.google.android.play.core.review.ReviewManager;

import accounts.AccountLoader;

import bottomsheet.BottomSheetManager;

import fm.aimi.android.app.MainActivity;
import fm.aimi.android.app.navigation.DeepLinksManager;
import fm.aimi.android.app.navigation.Navigator;

/** Fills the fields of a {@link MainActivity} from its component the first time it is called. */
public final class MainActivityInjector implements OnContextAvailableListener {

  public final MainActivity activity;

  public MainActivityInjector(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      // The double cast needs the activity's generated component to be a ViewModelComponent, which
      // implements ComponentBase; any other type throws ClassCastException.
      ComponentBase componentBase = (ComponentBase) activity.generatedComponent();
      ViewModelComponent viewModelComponent = (ViewModelComponent) componentBase;
      SingletonComponent singletonComponent = viewModelComponent.singletonComponent;

      activity.navigator = (Navigator) singletonComponent.navigator.get();
      // The Play review manager (binding 34): read and discarded here.
      ReviewManager reviewService = (ReviewManager) singletonComponent.accountLoader.get();
      AimiPreferences aimiPreferences = (AimiPreferences) singletonComponent.aimiPreferences.get();
      activity.authRepository = (NavigationHandler) singletonComponent.navigationHandler.get();
      activity.deepLinksManager = (DeepLinksManager) singletonComponent.deepLinksManager.get();
      // Provider names do not follow field names; the cast fixes the type each field gets. For
      // example, sessionManager takes the BottomSheetManager from settingsManager, and imagesCache
      // takes the AccountLoader from shareProvider.
      activity.sessionManager = (BottomSheetManager) singletonComponent.settingsManager.get();
      activity.imagesCache = (AccountLoader) singletonComponent.shareProvider.get();
    }
  }
}
