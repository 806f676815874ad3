/*
 * Checks column management: ordering and removing in edit mode, plain taps outside edit mode, and
 * the fixed first column. The first test hosts ViewPagerFragment in a bare Host activity and
 * follows its "more columns" request into ColumnManageActivity. Intents are copied through a
 * Parcel on both trips, and the edits are made with a DragCallback on the list's adapter and with
 * row clicks. Then the result is handed back to the host, and the test checks the tab order and
 * the greenDAO rows. The second test taps a row without entering edit mode and reads the index
 * that comes back.
 */
package com.dralenix.android.xinmeng.activity;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ColumnManageStyleAdapter;
import com.dralenix.android.xinmeng.adapter.ViewPagerAdapter;
import com.dralenix.android.xinmeng.api.InterceptorFactory;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.UserColumnEntityDao;
import com.dralenix.android.xinmeng.fragment.ListTestSupport;
import com.dralenix.android.xinmeng.fragment.ViewPagerFragment;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.view.DragCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J17: move, remove and add columns in edit mode; a tap outside it jumps; fixed columns stay. */
@RunWith(RobolectricTestRunner.class)
public class ColumnManageActivityTest {
    /**
     * Id and name pairs. A column's position here sets its displayOrder, from 1 to 5.
     */
    private static final String[][] COLUMNS = {{"c11", "要闻"}, {"c12", "科技"}, {"c13", "专题"}, {"c14", "热点"}, {"c31", "城市"}};

    /** What ViewPagerFragment's pages need of their activity. */
    public static class Host extends RxAppCompatActivity {
    }

    @Before
    public void setUp() throws Exception {
        ListTestSupport.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty(InterceptorFactory.SERVER_PROPERTY);
        NewsServer.stop();
    }

    /** 要闻 fixed; the first four are the user's, 城市 is another. */
    private static ArrayList<UserColumnEntity> columns(boolean selected) {
        // Every column gets isSelected = i < 4 and only index 0 is fixed. true returns the four
        // selected columns c11 to c14, and false returns only 城市.
        ArrayList<UserColumnEntity> list = new ArrayList<>();
        for (int i = 0; i < COLUMNS.length; i++) {
            UserColumnEntity column = new UserColumnEntity();
            column.setId(COLUMNS[i][0]);
            column.setName(COLUMNS[i][1]);
            column.setDisplayOrder(i + 1);
            column.setIsFixed(i == 0);
            column.setIsSelected(i < 4);
            column.setLinkUrl("");
            // The relational operator binds tighter than ==, so this reads selected == (i < 4).
            // For example, i = 4 with selected false adds 城市.
            if (selected == i < 4) {
                list.add(column);
            }
        }
        return list;
    }

    /** Extras cross activities as copies on a phone; Robolectric passes the same objects. */
    private static Intent copy(Intent intent) {
        // Writing and then reading through a Parcel gives separate extra objects.
        // setDataPosition(0) rewinds before the read, and recycle returns the Parcel to its pool.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static RecyclerView.ViewHolder row(RecyclerView recyclerView, int position) {
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // the list is laid out first.
        ListTestSupport.layout(recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void editedOrderComesBackToTabsAndDatabase_fixedColumnStays() {
        ArrayList<UserColumnEntity> all = columns(true);
        all.addAll(columns(false));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ViewPagerFragment.newInstance(all)).commitNow();
        host.findViewById(R.id.button_more_columns).performClick();
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;

        ColumnManageActivity manage = Robolectric.buildActivity(ColumnManageActivity.class, copy(request)).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        // The test builds its own DragCallback on the screen's adapter and switches edit state on
        // in it directly.
        DragCallback drag = new DragCallback((ColumnManageStyleAdapter) list.getAdapter(), "1");
        drag.setEditState(true);
        // rows: 0 header, 1 要闻 (fixed), 2 科技, 3 专题, 4 热点, 5 header, 6 城市
        assertEquals(0, drag.getMovementFlags(list, row(list, 1)));
        assertFalse(drag.onMove(list, row(list, 3), row(list, 1)));

        // The first tap on tv_right puts the screen into edit mode, and the second tap finishes it
        // with the result.
        manage.findViewById(R.id.tv_right).performClick();
        // Swaps 专题 with 科技, giving 要闻, 专题, 科技, 热点.
        assertTrue(drag.onMove(list, row(list, 3), row(list, 2)));
        // Removing 热点 moves it out of the user's columns. The expected end state stores it with
        // isSelected false and as the last row.
        row(list, 4).itemView.findViewById(R.id.ivAddRemove).performClick();
        View added = row(list, 5).itemView;
        // The row at position 5 is clicked twice. The expected end state shows 城市 selected as the
        // last tab.
        added.performClick();
        added.performClick();
        manage.findViewById(R.id.tv_right).performClick();
        assertTrue(manage.isFinishing());
        // The result comes back through a parcel copy and with result code 0.
        shadowOf(host).receiveResult(request, 0, copy(shadowOf(manage).getResultIntent()));

        ViewPagerAdapter tabs = (ViewPagerAdapter) ((ViewPager2) host.findViewById(R.id.viewpager)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getItemCount(); i++) {
            names.add(((UserColumnEntity) tabs.getItem(i).getArguments().getSerializable("args_column_info")).getName());
        }
        assertEquals("[要闻, 专题, 科技, 城市]", names.toString());

        UserColumnEntityDao dao = GreenDaoManager.getInstance().getSession().getUserColumnEntityDao();
        List<String> stored = new ArrayList<>();
        // The database may be written after the tabs change, so the query is repeated, and stored
        // is cleared each time, until the rows ordered by UserDisplayOrder match.
        waitFor(() -> {
            stored.clear();
            for (UserColumnEntity column : dao.queryBuilder().where(UserColumnEntityDao.Properties.Id.in("c11", "c12", "c13", "c14", "c31"))
                    .orderAsc(UserColumnEntityDao.Properties.UserDisplayOrder).list()) {
                stored.add(column.getName() + column.getIsSelected());
            }
            return stored.toString().equals("[要闻true, 专题true, 科技true, 城市true, 热点false]");
        });
    }

    @Test
    public void tapOutsideEditModeReturnsTheColumn() {
        Intent intent = new Intent().putExtra("myColumnList", columns(true)).putExtra("otherColumnList", columns(false));
        ColumnManageActivity manage = Robolectric.buildActivity(ColumnManageActivity.class, intent).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        // Row 3 is 专题, and header row 0 pushes the adapter position one past the list index, so
        // the expected selectIndex is 2.
        row(list, 3).itemView.performClick();
        assertTrue(manage.isFinishing());
        assertEquals(2, shadowOf(manage).getResultIntent().getIntExtra("selectIndex", -1));
    }
}
