/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.Delivery;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

/**
 * Name suggestions: places whose name holds the keyword, those of the query's city first, then by distance
 * to the query's location; at most 10. Answers come later on the main looper.
 */
public class Inputtips {
    private static final int MAX_TIPS = 10;
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        Delivery.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetInputtips(tips(q), 1000);
            }
        });
    }

    /**
     * Matches name or type by substring over the local places rather than asking AMap servers. An
     * empty keyword gives an empty list, and every tip made here has a point, so unlike the AMap
     * service it never returns a keyword-only tip with a null point.
     */
    static List<Tip> tips(final InputtipsQuery q) {
        List<StandInData.Place> found = new ArrayList<>();
        String k = q.getKeyword() == null ? "" : q.getKeyword().trim().toLowerCase();
        if (k.isEmpty()) return new ArrayList<>();
        for (StandInData.Place p : StandInData.get().places) {
            if (!p.name.toLowerCase().contains(k) && !p.type.toLowerCase().contains(k)) continue;
            if (q.getCityLimit() && !StandInData.sameCity(p, q.getCity())) continue;
            found.add(p);
        }
        final String city = q.getCity();
        final LatLonPoint at = q.getLocation();
        found.sort((a, b) -> {
            boolean ia = city != null && !city.isEmpty() && StandInData.sameCity(a, city);
            boolean ib = city != null && !city.isEmpty() && StandInData.sameCity(b, city);
            if (ia != ib) return ia ? -1 : 1;
            if (at == null) return 0;
            return Double.compare(StandInData.distance(at.getLatitude(), at.getLongitude(), a.lat, a.lon),
                    StandInData.distance(at.getLatitude(), at.getLongitude(), b.lat, b.lon));
        });
        List<Tip> tips = new ArrayList<>();
        for (StandInData.Place p : found) {
            if (tips.size() == MAX_TIPS) break;
            StandInData.City c = StandInData.get().cityNamed(p.city);
            StandInData.District d = c == null ? null : StandInData.districtAt(c, p.lat, p.lon);
            tips.add(new Tip(p.id, p.name, p.address, (c == null ? "" : c.province.equals(c.name) ? c.name : c.province + c.name)
                    + (d == null ? "" : d.name), new LatLonPoint(p.lat, p.lon)));
        }
        return tips;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
