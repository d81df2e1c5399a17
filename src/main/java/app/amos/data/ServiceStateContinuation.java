/*
 * Holds the state of a suspended AmosDataSource.initCache call. It keeps the resume result, the
 * state label and the locals in its slot fields, and on resume calls initCache again with itself.
 */
package app.amos.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStateContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public AmosDataSource repository;

  // values kept across suspension points
  public String stringSlot;
  public int intSlot;
  public long longSlot;
  public long otherLongSlot;

  public final AmosDataSource owner;

  public ServiceStateContinuation(
      AmosDataSource amosDataSource, ContinuationImpl continuation) {
    super(continuation);
    this.owner = amosDataSource;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit tells initCache that this is a resume, so it reuses this object instead of
    // making a new one.
    this.label |= Integer.MIN_VALUE;
    return owner.initCache(this);
  }
}
