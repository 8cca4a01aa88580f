/*
 * Page fragment showing a child's QR image and a title. Its arguments bundle, built by Builder,
 * carries title, childId and pageId. setUpViews looks up the parent ChildQrFragment, asks it for a
 * Base64 string by childId, decodes that into a bitmap for qrImageView and writes the title into
 * titleView. The layout comes from QrFragmentInflater passed to the base class, and the
 * page-change callbacks do nothing.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class QrFragment extends HiltFragmentBaseTwo2 implements ViewPager.OnPageChangeListener {

    public static final Companion Companion4 = new Companion((DefaultConstructorMarker)null);

    protected final long getChildId() {
		Bundle arguments = this.getArguments();
		// Missing arguments, or a missing childId key, give 0, since Bundle.getLong also defaults
		// to 0.
		return arguments != null ? arguments.getLong("childId") : 0L;
	}

    public final String getTitle() {
		Bundle arguments = this.getArguments();
		return arguments != null ? arguments.getString("title") : null;
	}

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void setUpViews() {
        ChildQrFragment parent = null;
        Fragment parentFragment = getParentFragment();
        // The image is only set when the parent is a ChildQrFragment that returns a non-null
        // string; otherwise only the title is written.
        if (parentFragment instanceof ChildQrFragment) {
            parent = (ChildQrFragment) parentFragment;
        }
        if (parent != null) {
            String base64 = parent.findTitleById(this.getChildId());
            if (base64 != null) {
                // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, and
                // bytes BitmapFactory cannot read give a null bitmap, which clears the image.
                byte[] decodedBytes = Base64.decode(base64, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                ((FragmentQrBinding) this.getBinding()).qrImageView.setImageBitmap(bitmap);
            }
        }
        ((FragmentQrBinding) this.getBinding()).titleView.setText(this.getTitle());
    }

    public QrFragment() {
		super(QrFragmentInflater.INSTANCE);
	}

    public static final class Companion {

        public final Builder builder() {
			// Mask 7 sets bits 1, 2 and 4, so all three fields start null whatever arguments are
			// passed.
			return new Builder((String)null, (Long)null, (Integer)null, 7, (DefaultConstructorMarker)null);
		}

        private Companion() {
		}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

	public static final class Builder {
		private String title;
		private Long childId;
		private Integer pageId;

        public final Builder setTitle(String title) {
			this.title = title;
			return this;
		}

        public final Builder setChildId(long childId) {
			this.childId = childId;
			return this;
		}

        public final Builder setPageId(int pageId) {
			this.pageId = pageId;
			return this;
		}

        /**
         * Only non-null fields go into the bundle, so an unset childId reads back as 0 through
         * getChildId and an unset title as null.
         */
        public final QrFragment build() {
			QrFragment fragment = new QrFragment();
			Bundle bundle = new Bundle();
			String title = this.title;
			if (title != null) {
				bundle.putString("title", title);
			}

            Number childId = this.childId;
			if (childId != null) {
				bundle.putLong("childId", childId.longValue());
			}

            Number pageId = this.pageId;
			if (pageId != null) {
				bundle.putInt("pageId", pageId.intValue());
			}

            fragment.setArguments(bundle);
			return fragment;
		}

        public Builder(String title, Long childId, Integer pageId) {
			this.title = title;
			this.childId = childId;
			this.pageId = pageId;
		}

		/**
		 * Each mask bit replaces one argument with null: 1 for title, 2 for childId, 4 for pageId;
		 * for example, mask 2 keeps title and pageId.
		 */
		public Builder(String title, Long childId, Integer pageId, int mask, DefaultConstructorMarker marker) {
			this((String) ((mask & 1) != 0 ? null : title), (Long) ((mask & 2) != 0 ? null : childId), (Integer) ((mask & 4) != 0 ? null : pageId));
		}

        @Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			} else if (!(other instanceof Builder)) {
				return false;
			} else {
				Builder builder = (Builder) other;
				if (!Intrinsics.areEqual(this.title, builder.title)) {
					return false;
				} else if (!Intrinsics.areEqual(this.childId, builder.childId)) {
					return false;
				} else {
					return Intrinsics.areEqual(this.pageId, builder.pageId);
				}
			}
		}

        /**
         * Combines the fields with multiplier 31, a null counting as 0; for example, title and
         * childId null with pageId 5 gives (0*31 + 0)*31 + 5 = 5.
         */
        public int hashCode() {
			String title = this.title;
			int result = (title == null ? 0 : title.hashCode()) * 31;
			Long childId = this.childId;
			result = (result + (childId == null ? 0 : childId.hashCode())) * 31;
			Integer pageId = this.pageId;
			return result + (pageId == null ? 0 : pageId.hashCode());
		}

        @NonNull
		public String toString() {
			return "Builder(title=" + this.title + ", childId=" + this.childId + ", pageId=" + this.pageId + ')';
		}
	}
}
