/*
 * Plain data holder that links a ReasonCategory to a LeaveReason under a numeric id. It inherits
 * from ErrorCollector, and its setters store values without any checks.
 */
package app.childcare.data;

public final class ChildLink extends ErrorCollector {
    
    /**
     * Stays 0 until setId is called.
     */
    private long id;

    private ReasonCategory child;

    private LeaveReason nursery;

    public final ReasonCategory getChild() {
        return child;
    }

    public final long getId() {
        return id;
    }

    public final LeaveReason getNursery() {
        return nursery;
    }

    public final void setChild(ReasonCategory child) {
        this.child = child;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setNursery(LeaveReason nursery) {
        this.nursery = nursery;
    }
}
