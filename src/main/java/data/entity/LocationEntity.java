package data.entity;

import androidx.activity.f_2;

public final class LocationEntity {

    @p4.b_2("city")
    private String city;

    @p4.b_2("count")
    private int count;
    public final int id;

    @p4.b_2("last_time")
    private long lastTime;

    @p4.b_2("location_key")
    private String locationKey;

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
        return this.id == locationEntity.id && c8.a_2.e(this.locationKey, locationEntity.locationKey) && c8.a_2.e(this.city, locationEntity.city) && this.count == locationEntity.count && this.lastTime == locationEntity.lastTime;
    }

    @Override
    public final int hashCode() {
        int locationHash = f_2.c(this.locationKey, Integer.hashCode(this.id) * 31, 31);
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
        sb.append(", updateTime=");
        sb.append(lastTime);
        sb.append(")");
        return sb.toString();
    }
}
