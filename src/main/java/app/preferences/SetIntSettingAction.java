/*
 * Suspending action that writes one int into MutablePreferences under the key of a TypedSetting.
 * create binds a receiver to a fresh copy that holds the same setting and value, and invoke runs
 * that copy at once and returns Unit.
 */
package app.preferences;

import coroutines.Continuation;

import functions.ComposableFunction2;

import app.coroutine.CoroutineSuspended;

import lambdas.SuspendLambda;

import runtime.Unit;

import store.MutablePreferences;

import ui.ButtonKt;

public final class SetIntSettingAction extends SuspendLambda implements ComposableFunction2 {
    public Object receiver;
    public final Preference setting;
    public final int value;

    public SetIntSettingAction(Preference preference, int i, Continuation continuation) {
        super(2, continuation);
        this.setting = preference;
        this.value = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per receiver means the receiver field is never shared between two edits.
        SetIntSettingAction setIntSettingAction = new SetIntSettingAction(this.setting, this.value, continuation);
        setIntSettingAction.receiver = obj;
        return setIntSettingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be MutablePreferences, or the cast throws ClassCastException.
        SetIntSettingAction setIntSettingAction = (SetIntSettingAction) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setIntSettingAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        // Next, setting is cast to TypedSetting, whose key is Integer-typed, and the int is boxed
        // to fit it; a Preference of any other type throws ClassCastException.
        ButtonKt.throwOnFailure(obj);
        ((MutablePreferences) this.receiver).set(((TypedSetting) this.setting).key, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
