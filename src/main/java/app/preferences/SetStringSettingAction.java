/*
 * Suspending action that writes one string into MutablePreferences under the key of a
 * SimpleSetting. create binds a receiver to a fresh copy holding the same setting and value, and
 * invoke runs that copy at once and returns Unit.
 */
package app.preferences;

import coroutines.Continuation;

import functions.ComposableFunction2;

import app.coroutine.CoroutineSuspended;

import lambdas.SuspendLambda;

import runtime.Unit;

import store.MutablePreferences;

import ui.ButtonKt;

public final class SetStringSettingAction extends SuspendLambda implements ComposableFunction2 {
    public Object receiver;
    public final Preference setting;
    public final String value;

    public SetStringSettingAction(Preference preference, String str, Continuation continuation) {
        super(2, continuation);
        this.setting = preference;
        this.value = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per receiver means the receiver field is never shared between two edits.
        SetStringSettingAction setStringSettingAction = new SetStringSettingAction(this.setting, this.value, continuation);
        setStringSettingAction.receiver = obj;
        return setStringSettingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be MutablePreferences, or the cast throws ClassCastException.
        SetStringSettingAction setStringSettingAction = (SetStringSettingAction) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setStringSettingAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        // Next, setting is cast to SimpleSetting, whose key is String-typed, so the value is
        // written unconverted; a Preference of any other type throws ClassCastException.
        ButtonKt.throwOnFailure(obj);
        ((MutablePreferences) this.receiver).set(((SimpleSetting) this.setting).key, this.value);
        return Unit.INSTANCE;
    }
}
