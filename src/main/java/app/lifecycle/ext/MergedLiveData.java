/*
 * A plain MediatorLiveData subclass with no added behaviour.
 */
package app.lifecycle.ext;

import androidx.lifecycle.MediatorLiveData;

public final class MergedLiveData extends MediatorLiveData {
}
