/*
 * Describes one card widget as an immutable Parcelable so it can cross a binder call;
 * CardServiceProxy reads a presence int and then hands the reply parcel to CREATOR. writeToParcel
 * and createFromParcel must agree field for field. That shared order is the parcel order, which
 * differs from the order the fields are declared in. Equality and hashing look only at authority.
 */
package cardwidget.client;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Two instances are equal when their authority strings match, whatever their other fields hold, so
 * a set or map keyed by CardInfo keeps one entry per authority.
 */
public final class CardInfo
implements Parcelable {
    /**
     * The constructor rejects a null packageName or authority, so a parcel carrying null in either
     * slot fails in createFromParcel instead of producing a half-filled object.
     */
    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            // The order of writeToParcel.
            return new CardInfo(in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readInt(),
                    in.readInt(), in.readParcelable(ComponentName.class.getClassLoader(), ComponentName.class),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
    public final int backgroundColor;
    /**
     * Sole key for equals and hashCode, and never null once constructed.
     */
    public final String authority;
    public final int cardHeight;
    public final int cardPriority;
    public final int cardType;
    public final int cardWidth;
    public final int cardX;
    public final int cardY;
    public final String className;
    /**
     * May be null; writeParcelable and readParcelable carry the null marker across.
     */
    public final ComponentName componentName;
    public final int descriptionResId;
    public final String extraData;
    public final String extraInfo;
    public final int flags;
    public final int iconResId;
    public final int layoutHeight;
    public final int layoutWidth;
    public final String packageName;
    public final int previewResId;
    public final int sortOrder;
    public final String title;
    public final int titleResId;
    public final int updatePeriod;
    public final int widgetId;
    public final int textColor;

    /**
     * Any String here may be null except packageName and authority, which are checked before any
     * field is assigned.
     */
    public CardInfo(int widgetId, String packageName, int cardType, int cardWidth, int cardHeight, int cardPriority, String authority, int cardX, int cardY, int layoutWidth, int layoutHeight, int backgroundColor, int textColor, int iconResId, int previewResId, int updatePeriod, int flags, int sortOrder, String title, int titleResId, int descriptionResId, ComponentName componentName, String className, String extraData, String extraInfo) {
        Intrinsics.checkNotNullParameter(packageName, "pkgName");
        Intrinsics.checkNotNullParameter(authority, "authority");
        this.widgetId = widgetId;
        this.packageName = packageName;
        this.cardType = cardType;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.cardPriority = cardPriority;
        this.authority = authority;
        this.cardX = cardX;
        this.cardY = cardY;
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconResId = iconResId;
        this.previewResId = previewResId;
        this.updatePeriod = updatePeriod;
        this.flags = flags;
        this.sortOrder = sortOrder;
        this.title = title;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.componentName = componentName;
        this.className = className;
        this.extraData = extraData;
        this.extraInfo = extraInfo;
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Any object that is not a CardInfo, including null, is unequal.
     */
    public boolean equals(Object object) {
        boolean equal = object instanceof CardInfo ? Intrinsics.areEqual((Object)this.authority, (Object)((CardInfo)object).authority) : false;
        return equal;
    }

    /**
     * Hashes authority only, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return Objects.hashCode((Object)this.authority);
    }

    /**
     * Writes ints and strings in exactly the sequence createFromParcel reads them. Adding or
     * reordering a field means changing both methods and the constructor's argument order.
     * parcelFlags is passed on only to the ComponentName.
     */
    public void writeToParcel(Parcel parcel, int parcelFlags) {
        Intrinsics.checkNotNullParameter((Object)parcel, "out");
        parcel.writeInt(this.widgetId);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.cardType);
        parcel.writeInt(this.cardWidth);
        parcel.writeInt(this.cardHeight);
        parcel.writeInt(this.cardPriority);
        parcel.writeString(this.authority);
        parcel.writeInt(this.cardX);
        parcel.writeInt(this.cardY);
        parcel.writeInt(this.layoutWidth);
        parcel.writeInt(this.layoutHeight);
        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.textColor);
        parcel.writeInt(this.iconResId);
        parcel.writeInt(this.previewResId);
        parcel.writeInt(this.updatePeriod);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.sortOrder);
        parcel.writeString(this.title);
        parcel.writeInt(this.titleResId);
        parcel.writeInt(this.descriptionResId);
        parcel.writeParcelable((Parcelable)this.componentName, parcelFlags);
        parcel.writeString(this.className);
        parcel.writeString(this.extraData);
        parcel.writeString(this.extraInfo);
    }
}
