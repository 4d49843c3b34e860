package app.weather.db;

import java.util.List;

import data.entity.CityEntity;
import kotlinx.coroutines.flow.Flow;

/**
 * The queries of the city_data table, implemented by CityDaoImpl.
 */
public interface CityDao {
    void insert(CityEntity city);

    void upsert(CityEntity city);

    /**
     * Unlike the other queries this returns a flow, not one snapshot; collect it to follow the
     * list.
     */
    Flow<List<CityEntity>> observeCities();

    CityEntity findCapital();

    CityEntity findByLocationKey(String locationKey);

    CityEntity findPrimaryByLocationKey(String locationKey);
}
