/*
 * Carries the state of the static WeatherRepository.requestLatestInfo between suspensions: the
 * flags it was called with, the int field cached, the attempts list, the device Location, the
 * loaded Locations and the geo-city repository. On resume it records the result, sets the top bit
 * of label while keeping the lower bits, and re-enters requestLatestInfo with the owning
 * repository and this frame.
 */
package app.weather.fetch;

import android.location.Location;

import com.taltato.weather.repositories.bean.Locations;

import java.util.List;

import continuations.ContinuationHandle;

import coroutines.ContinuationFrame;

import app.weather.repository.GeoCityRepository;

public final class LocationsLoadContinuation extends ContinuationFrame {
    public List attempts;
    public int cached;
    public kotlinx.coroutines.flow.e_2 current;
    public boolean force;
    public boolean extraFlag;
    public boolean lastFlag;
    public int label;
    public WeatherRepository specificCityRepository;
    public Locations locations;
    public GeoCityRepository geoCity;
    public Object result;
    public final WeatherRepository owner;

    public LocationsLoadContinuation(WeatherRepository owner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return WeatherRepository.requestLatestInfo(this.owner, null, false, null, null, false, false, false, this);
    }

    public Location location;
}
