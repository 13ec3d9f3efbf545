/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.Delivery;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keyword / around / id search over the stand-in's places; answers come later on the main looper. */
public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        Delivery.post(new Runnable() {
            @Override
            public void run() {
                // Every search here reports CODE_SUCCESS, whereas the AMap SDK reports an error
                // code when its request fails.
                if (listener != null) listener.onPoiSearched(search(q, b), CODE_SUCCESS);
            }
        });
    }

    public void searchPOIIdAsyn(final String id) {
        Delivery.post(new Runnable() {
            @Override
            public void run() {
                StandInData.Place p = StandInData.get().place(id);
                if (listener != null) listener.onPoiItemSearched(p == null ? null : StandInData.toPoiItem(p), CODE_SUCCESS);
            }
        });
    }

    /**
     * Searches the local place list instead of asking AMap servers. Keyword and type match as
     * substrings, a bound replaces the city filter, and results are sorted by distance only when
     * there is a centre. With no centre, every distance stays -1 and no PoiItem gets a distance
     * set.
     */
    static PoiResult search(Query q, SearchBound b) {
        LatLonPoint centre = b != null ? b.getCenter() : q.location;
        List<Object[]> found = new ArrayList<>();
        for (StandInData.Place p : StandInData.get().places) {
            if (!StandInData.matches(p, q.keyword)) continue;
            if (q.type != null && !q.type.isEmpty() && !p.type.contains(q.type)) continue;
            // a bound search ignores the city; otherwise a city limits the results
            if (b == null && !StandInData.sameCity(p, q.city)) continue;
            double d = centre == null ? -1 : StandInData.distance(centre.getLatitude(), centre.getLongitude(), p.lat, p.lon);
            if (b != null && d > b.getRange()) continue;
            found.add(new Object[]{p, d});
        }
        if (centre != null && (q.distanceSort || b != null)) {
            Collections.sort(found, (x, y) -> Double.compare((double) x[1], (double) y[1]));
        }
        int size = Math.max(1, q.pageSize);
        int page = Math.max(1, q.pageNum);
        int pageCount = (found.size() + size - 1) / size;
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            PoiItem item = StandInData.toPoiItem((StandInData.Place) found.get(i)[0]);
            double d = (double) found.get(i)[1];
            if (d >= 0) item.setDistance((int) Math.round(d));
            pois.add(item);
        }
        return new PoiResult(q, pois, pageCount);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private LatLonPoint location;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean distanceSort = true;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public Query(String keyword, String type) {
            this(keyword, type, "");
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public LatLonPoint getLocation() {
            return location;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        /** A circle of range metres around center. */
        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
