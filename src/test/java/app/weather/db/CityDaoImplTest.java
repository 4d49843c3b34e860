/*
 * Writes a city row into an in-memory Room database and checks how its city type moves it between
 * the capital query and the primary-city query.
 */
package app.weather.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.taltato.weather.db.AppDatabase;

import data.entity.CityEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityDaoImplTest {
    @Test
    public void aCityRowIsWrittenUpdatedAndReadBack() {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        CityDao dao = db.cityDao();
        // City type 100 marks the row as the capital: findCapital returns it, while
        // findPrimaryByLocationKey does not.
        dao.insert(new CityEntity(0, "328328", "{\"city\":\"London\"}", 1000L, 100, 0));
        CityEntity capital = dao.findCapital();
        assertEquals("328328", capital.getLocationKey());
        assertNull(dao.findPrimaryByLocationKey("328328"));

        capital.setCityType(0);
        // After the row is written back with type 0, the same row is found as primary and no
        // capital remains.
        dao.upsert(capital);
        assertEquals(capital, dao.findPrimaryByLocationKey("328328"));
        assertNull(dao.findCapital());
        db.close();
    }
}
