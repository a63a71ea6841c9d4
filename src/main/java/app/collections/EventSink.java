/*
 * accept overwrites target with each argument, cast to ue.b_2.
 */
package app.collections;

public final class EventSink implements we.b_2 {
    public ue.b_2 target;

    @Override
    public void accept(Object param)  {
        this.target = (ue.b_2)param;
    }
}
