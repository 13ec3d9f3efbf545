/*
 * Exercises the search-history DAO on Robolectric's application. Inserting a POI whose id is
 * already stored updates that row rather than adding a second one. queryDesc lists entries newest
 * first, and rows can be deleted one by one or all together.
 */
package com.peldeto.component.dao;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.peldeto.component.bean.mapservice.PoiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/** Search history kept in the app's greenDAO database. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchHistoryDaoTest {

    @Test
    public void researchedPoiIsStoredOnceAndRisesToTheTop() {
        MapSearchHistoryDao dao = MapSearchHistoryDao.getInstace();
        dao.initDao(RuntimeEnvironment.getApplication());
        // Starts from an empty table so the counts below are exact.
        dao.deleteAll();

        dao.insertOrUpdate(poi("B001", "Station", 1000L));
        dao.insertOrUpdate(poi("B002", "Airport", 2000L));
        // Searching the station again, later.
        dao.insertOrUpdate(poi("B001", "Station", 3000L));

        // B001 (date 3000) and B002 (date 2000) remain, so there are two rows, with B001 first and
        // carrying its newer date.
        List<PoiBean> history = dao.queryDesc();
        assertEquals(2, history.size());
        assertEquals("B001", history.get(0).getId());
        assertEquals(3000L, history.get(0).getDate().getTime());
        assertEquals("Airport", history.get(1).getTitle());
        assertEquals(39.9, history.get(1).getLatitude(), 1e-9);

        // queryByTypes is given the id B002 here, and deleting what it returns leaves only B001.
        dao.deletePois(dao.queryByTypes("B002"));
        assertEquals(1, dao.queryDesc().size());
        dao.deleteAll();
        assertEquals(0, dao.queryDesc().size());
    }

    private static PoiBean poi(String id, String title, long time) {
        PoiBean bean = new PoiBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setSnippet(title + " road 1");
        bean.setLatitude(39.9);
        bean.setLongitude(116.4);
        bean.setDate(new Date(time));
        return bean;
    }
}
