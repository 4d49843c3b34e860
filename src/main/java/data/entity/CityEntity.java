/*
 * Data holder for a city record with an id, location key, city name, update time, type and state,
 * whose Gson names come from the SerializedName annotations. Every field but id can be changed
 * through a setter. equals and hashCode use all six fields. A city whose fields change after it is
 * put in a hash set or used as a map key will therefore no longer be found there.
 */
package data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class CityEntity {
    public final int id;

    @SerializedName("city")
    private String city;

    @SerializedName("city_state")
    private Integer cityState;

    @SerializedName("city_type")
    private Integer cityType;

    @SerializedName("location_key")
    private String locationKey;

    @SerializedName("update_time")
    private long updateTime;

    // Bit 8 of the mask selects the default update time, bit 32 the default city state.
    public CityEntity(String locationKey, String city, long updateTime, Integer cityType, Integer cityState, int defaultsMask) {
        // The id is always 0 here, and mask bits other than 8 and 32 are ignored. With mask 40 (8
        // plus 32), the update time becomes -1 and the state 0, whatever was passed. With mask 0,
        // both are kept as given. The key, city and type always pass through.
        this(0, locationKey, city, (defaultsMask & 8) != 0 ? -1L : updateTime, cityType, (defaultsMask & 32) != 0 ? Integer.valueOf(0) : cityState);
    }

    public final String getCity() {
        return this.city;
    }

    public final Integer getCityType() {
        return this.cityType;
    }

    public final String getLocationKey() {
        return this.locationKey;
    }

    public final Integer getCityState() {
        return this.cityState;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public final int hashCode() {
        // Starts from id, then folds in key, city, update time, type and state, multiplying by 31
        // at each step; a null String or Integer adds 0.
        int locationHash = (Objects.hashCode(this.locationKey) + Integer.hashCode(this.id) * 31) * 31;
        String str = this.city;
        int hashCode = str == null ? 0 : str.hashCode();
        int hashCode2 = Long.hashCode(this.updateTime);
        Integer num = this.cityType;
        int hashCode3 = (((hashCode2 + ((locationHash + hashCode) * 31)) * 31) + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.cityState;
        return hashCode3 + (num2 != null ? num2.hashCode() : 0);
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCityState(Integer cityState) {
        this.cityState = cityState;
    }

    public final void setCityType(Integer cityType) {
        this.cityType = cityType;
    }

    public final void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public final String toString() {
        int id = this.id;
        String str = this.locationKey;
        String str2 = this.city;
        long updateTime = this.updateTime;
        Integer num = this.cityType;
        Integer num2 = this.cityState;
        StringBuilder sb = new StringBuilder("CityEntity(id=");
        sb.append(id);
        sb.append(", locationKey=");
        sb.append(str);
        sb.append(", city=");
        sb.append(str2);
        sb.append(", updateTime=");
        sb.append(updateTime);
        sb.append(", cityType=");
        sb.append(num);
        // The state is printed under the label "state", not "cityState".
        sb.append(", state=");
        sb.append(num2);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Primary constructor; stores every value as given, nulls included, with no checks.
     */
    public CityEntity(int id, String locationKey, String city, long updateTime, Integer cityType, Integer cityState) {
        this.id = id;
        this.locationKey = locationKey;
        this.city = city;
        this.updateTime = updateTime;
        this.cityType = cityType;
        this.cityState = cityState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CityEntity) {
            CityEntity cityEntity = (CityEntity) obj;
            // Compares the same six fields as hashCode; Objects.equals lets two null fields match.
            if (this.id == cityEntity.id && Objects.equals(this.locationKey, cityEntity.locationKey) && Objects.equals(this.city, cityEntity.city) && this.updateTime == cityEntity.updateTime && Objects.equals(this.cityType, cityEntity.cityType)) {
                if (Objects.equals(this.cityState, cityEntity.cityState)) {
                    return true;
                }
            }
        }
        return false;
    }
}
