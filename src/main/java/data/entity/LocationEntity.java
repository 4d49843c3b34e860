/*
 * Data holder for a location record made of an id, location key, city name, count and last time,
 * with Gson names from SerializedName. Only count has a setter, so the other fields keep their
 * constructor values.
 */
package data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class LocationEntity {

    @SerializedName("city")
    private String city;

    @SerializedName("count")
    private int count;
    public final int id;

    @SerializedName("last_time")
    private long lastTime;

    @SerializedName("location_key")
    private String locationKey;

    /**
     * Stores every value as given; key and city may be null.
     */
    public LocationEntity(int id, String locationKey, String city, int count, long lastTime) {
        this.id = id;
        this.locationKey = locationKey;
        this.city = city;
        this.count = count;
        this.lastTime = lastTime;
    }

    public final String getCity() {
        return this.city;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getLocationKey() {
        return this.locationKey;
    }

    public final long getLastTime() {
        return this.lastTime;
    }

    /**
     * Changing count alters equals and hashCode, so remove an entity from any hash-based
     * collection before changing it.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationEntity)) {
            return false;
        }
        LocationEntity locationEntity = (LocationEntity) obj;
        // All five fields must match, and a null key or city equals only another null.
        return this.id == locationEntity.id && Objects.equals(this.locationKey, locationEntity.locationKey) && Objects.equals(this.city, locationEntity.city) && this.count == locationEntity.count && this.lastTime == locationEntity.lastTime;
    }

    @Override
    public final int hashCode() {
        // Hash built from id, key, city, count and lastTime in that order with 31 as multiplier,
        // matching equals; null strings add 0.
        int locationHash = (Objects.hashCode(this.locationKey) + Integer.hashCode(this.id) * 31) * 31;
        String str = this.city;
        return Long.hashCode(this.lastTime) + ((Integer.hashCode(this.count) + ((locationHash + (str == null ? 0 : str.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        int id = this.id;
        String str = this.locationKey;
        String str2 = this.city;
        int count = this.count;
        long lastTime = this.lastTime;
        StringBuilder sb = new StringBuilder("LocationEntity(id=");
        sb.append(id);
        sb.append(", locationKey=");
        sb.append(str);
        sb.append(", city=");
        sb.append(str2);
        sb.append(", count=");
        sb.append(count);
        // lastTime is printed under the label "updateTime".
        sb.append(", updateTime=");
        sb.append(lastTime);
        sb.append(")");
        return sb.toString();
    }
}
