/*
 * Checks that the favourites screen lists the signed-in owner's one favourite with a count footer.
 * It then checks that deleting that favourite hides the right-hand title button. The list loads
 * asynchronously, so each step waits through MapTestSupport.await before it reads views.
 */
package com.peldeto.component.ui.dstravelmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.ui.dstravelmap.poifavorite.PoiFavoriteActivity;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites list of the fuel car (seeded with one favourite). */
@RunWith(RobolectricTestRunner.class)
public class PoiFavoriteTest {

    @Test
    public void favouriteIsListedAndItsDeleteButtonRemovesIt() {
        MapTestSupport.signIn(RuntimeEnvironment.getApplication());
        PoiFavoriteActivity activity = Robolectric.buildActivity(PoiFavoriteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        MapTestSupport.await(() -> list.getAdapter().getItemCount() == 2); // the favourite and the "1 favourite" footer
        // The extra idle lets the RecyclerView lay out its rows, so view holders exist for both
        // positions read below.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Shanghai Museum", ((TextView) row.findViewById(R.id.tv_poi_name)).getText().toString());
        TextView footer = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_load_more);
        // The footer text is the total_favorite string formatted with a count of 1, the single
        // entry listed above.
        assertEquals(activity.getString(R.string.total_favorite, 1), footer.getText().toString());

        row.findViewById(R.id.rl_delete).performClick();
        // The right-hand button turning GONE is the sign that the delete answer has been applied
        // and the list is empty.
        MapTestSupport.await(() -> activity.findViewById(R.id.tv_right).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
    }
}
