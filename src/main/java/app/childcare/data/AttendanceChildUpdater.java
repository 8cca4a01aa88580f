package app.childcare.data;

/**
 * Update for AttendanceChildTable, taking its table from the query it starts from.
 */
public class AttendanceChildUpdater extends f3.g_2 {
	final AttendanceChildTable table;

	@Override
	public AttendanceChildTable l() {
		return table;
	}

	public AttendanceChildUpdater(AttendanceChildUpdater other) {
		super(other);
		this.table = other.l();
	}

	public AttendanceChildUpdater(ViewBindingInflater query) {
		super(query);
		this.table = query.l();
	}

	/**
	 * Limits the update to the row with this table's own id.
	 */
	public AttendanceChildUpdater whereId(long value) {
		return (AttendanceChildUpdater) s(table.idColumn, "=", value);
	}

	@Override
	public AttendanceChildUpdater clone() {
		return new AttendanceChildUpdater(this);
	}
}
