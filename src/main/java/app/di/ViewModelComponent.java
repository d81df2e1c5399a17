package app.di;

import E.X_2;

import r6.V_2;
import r6.w_2;

public final class ViewModelComponent
    implements h8.a_2, h8.g_2, k8.a_2, ComponentBase {
  public final SingletonComponent singletonComponent;
  public final ActivityRetainedComponentImpl activityRetainedComponent;

  public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  // Class names of the types that SwitchingProvider creates.
  public final l8.c_2 a() {
    // The 13 given here and to the builder equals the number of keys added below; change all three
    // together when a type is added.
    w_2.l(13, "expectedSize");
    X_2 builder = new X_2(13);
    // Every key maps to the same TRUE value, so only which names are present matters.
    Boolean value = Boolean.TRUE;
    builder.x("X8.m", value);
    builder.x("Z8.k", value);
    builder.x("a9.l", value);
    builder.x("y8.a", value);
    builder.x("e9.D", value);
    builder.x("f9.j", value);
    builder.x("e9.L", value);
    builder.x("g9.j", value);
    builder.x("h9.c", value);
    builder.x("i9.e", value);
    builder.x("b9.o", value);
    builder.x("W8.s", value);
    builder.x("W8.t", value);
    V_2 keys = builder.i();
    return new l8.c_2(keys);
  }
}
