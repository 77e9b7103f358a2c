/*
 * Drives the merchant screens against the test backend and checks what they list. Each test starts
 * logged in at a fixed coordinate held in the shared location fields. The @After step resets those
 * fields and the shadowed device fix, so the next test starts unlocated. Screens are opened either
 * from intents the app started or from ones built here, then read through small helpers. fragment
 * finds a screen's fragment by class and list takes its RecyclerView. names and emptyText turn the
 * rows and the empty view into strings, and popup gets the newest window, used to pick a city or a
 * category.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.fragment.RecyclerViewFragment;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.view.FragmentTabHost;
import com.obbeza.m_main.bean.SearchHistoryInfo;
import com.obbeza.m_main.ui.business.activity.MerchantDetailActivity;
import com.obbeza.m_main.ui.business.activity.MerchantNetworkActivity;
import com.obbeza.m_main.ui.business.activity.SearchActivity;
import com.obbeza.m_main.ui.business.fragment.MerchantNetworkListFragment;
import com.obbeza.m_main.ui.business.fragment.SearchHistoryFragment;
import com.obbeza.m_main.ui.business.fragment.SearchResultFragment;
import com.obbeza.m_main.ui.homepage.activity.RangeGasStationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant tab, the merchant network list and map, search, the merchant detail and the
 * gas stations in range show the merchants the backend holds.
 */
public class MerchantTest extends AppTest {

    private static final String MOBILE = "13900139000";

    /**
     * The intent of the main screen, opened after logging in.
     */
    private Intent main;

    @Before
    public void logIn() {
        // logIn returns the main screen's intent; it is kept in a field because
        // categoryAndCityNarrowTheList opens MainActivity from it.
        main = logIn(MOBILE);
        // Located in Nanshan, Shenzhen, in no city the app knows by name.
        BaseApplication.lng = "113.9400";
        BaseApplication.lat = "22.5400";
    }

    /**
     * Forgets the location, also the device's: the app's location client outlives a test.
     */
    @After
    public void forgetLocation() {
        BaseApplication.lng = "0";
        BaseApplication.lat = "0";
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    private static LocationManager locationManager() {
        // Used by both forgetLocation and rangeAt; shadowOf turns the manager into Robolectric's
        // shadow so a last known GPS fix can be set or cleared.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The merchant network screen for a city (by id, "" for the default) and a category.
     */
    private static MerchantNetworkActivity network(String cityid, String category) {
        // The cities and classifys extras are passed as empty lists, and cityname as an empty
        // string; only cityid and classifyname vary between callers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantNetworkActivity.class)
                .putExtra("cityid", cityid)
                .putExtra("cityname", "")
                .putExtra("classifyname", category)
                .putExtra("cities", new ArrayList<>())
                .putExtra("classifys", new ArrayList<>());
        MerchantNetworkActivity network = open(MerchantNetworkActivity.class, intent);
        // Callers read the list straight after this returns, so the idle is done here once rather
        // than in each test.
        idleFor(100);
        return network;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the class in the manager's list order; a subclass also
        // matches because isInstance is used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // With no match the test fails here with an AssertionError naming the class, rather than
        // going on with null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        // The cast throws ClassCastException for any fragment not derived from
        // RecyclerViewFragment.
        return ((RecyclerViewFragment) fragment).getRecyclerView();
    }

    /**
     * The newest window shown, such as a popup.
     */
    private static View popup() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last view in WindowManagerGlobal's list is taken as the newest window; with no
        // window at all, get(-1) throws IndexOutOfBoundsException.
        return windows.get(windows.size() - 1);
    }

    /**
     * The first text of each data row: the merchant's name.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            // Rows come as bracketed texts such as "[天河加油站][天河区天河路208号][778m][选择]"; cutting from
            // index 1 up to the first ']' yields "天河加油站". A row with no ']' makes indexOf return
            // -1 and substring throw.
            names.add(row.substring(1, row.indexOf(']')));
        }
        return names;
    }

    /**
     * The empty view's text while it shows, else null.
     */
    private static String emptyText(View root) {
        // Visibility is read from the empty view's container, not the text view, so a hidden
        // container gives null even when the text is set. Tests assert null to prove the rows show
        // instead.
        boolean shown = root.findViewById(R.id.ly_emptyview).getVisibility() == View.VISIBLE;
        return shown ? ((TextView) root.findViewById(R.id.emptyView)).getText().toString() : null;
    }

    private static SearchActivity search(String word) {
        SearchActivity search = open(SearchActivity.class, new Intent());
        idleFor(100);
        type(search, R.id.et_search, word);
        // The search is submitted before returning, so callers only read the result and history
        // fragments.
        click(search, R.id.tv_search);
        return search;
    }

    @Test
    public void categoryAndCityNarrowTheList() {
        MainActivity tabs = open(MainActivity.class, main);
        idleFor(100);
        ((FragmentTabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("商家");
        idleFor(100);
        // The tap starts the network screen; it is opened below from the intent the app started.
        tapItem(tabs.getSupportFragmentManager().findFragmentByTag("商家").getView(), "洗车");

        MerchantNetworkActivity network = open(MerchantNetworkActivity.class, nextStarted());
        idleFor(100);
        MerchantNetworkListFragment merchants = fragment(network, MerchantNetworkListFragment.class);
        // With the default city, the chosen category has exactly one merchant.
        assertEquals(List.of("南山洗车中心"), names(list(merchants)));

        click(network, R.id.ly_city);
        // Picking another city keeps the category, so the single match drops out and the empty
        // view's text appears.
        tapItem(popup(), "广州市");
        assertEquals(List.of(), names(list(merchants)));
        assertEquals("该分类下，暂无商户呀～", emptyText(merchants.getView()));

        click(network, R.id.ly_classify);
        // The city choice stays while the category changes: both stations of that city are listed,
        // and the empty view is hidden again.
        tapItem(popup(), "加油站");
        assertEquals(List.of("天河加油站", "白云加油站"), names(list(merchants)));
        assertEquals(null, emptyText(merchants.getView()));
    }

    @Test
    public void mapShowsOneMarkerPerMerchant() {
        MerchantNetworkActivity network = network("440100", "加油站");
        view(network.getWindow().getDecorView(), "地图").performClick();
        idleFor(100);

        BaiduMap map = ((MapView) network.findViewById(R.id.mapView)).getMap();
        List<String> markers = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            // Every overlay is cast to Marker, so any other kind of overlay on the map fails the
            // test with ClassCastException.
            Marker marker = (Marker) overlay;
            markers.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        // Positions are joined as "lat,lng" in overlay order, and the assertion also checks that
        // order.
        assertEquals(List.of("23.137,113.33", "23.162,113.273"), markers);
        assertEquals(1, map.getAllInfoWindows().size());
        // There is only one info window, at the first marker's latitude 23.137; the delta 0
        // demands an exact double match.
        assertEquals(23.137, map.getAllInfoWindows().get(0).getPosition().latitude, 0);
    }

    @Test
    public void merchantDetailShowsTheTappedMerchant() {
        MerchantNetworkActivity network = network("", "汽修");
        tapItem(list(fragment(network, MerchantNetworkListFragment.class)), "宝安汽修厂");

        Intent intent = nextStarted();
        // The target class is checked before the intent is opened by hand.
        assertEquals(MerchantDetailActivity.class.getName(), intent.getComponent().getClassName());
        View detail = open(MerchantDetailActivity.class, intent).getWindow().getDecorView();
        assertEquals("[宝安汽修厂]", texts(detail.findViewById(R.id.tv_name)));
        assertEquals("[宝安区西乡大道66号]", texts(detail.findViewById(R.id.tv_address)));
        assertEquals("[0755-27000003]", texts(detail.findViewById(R.id.tv_tel)));
        assertEquals("[类别:汽修]", texts(detail.findViewById(R.id.tv_category)));
        assertEquals("[地区:深圳市]", texts(detail.findViewById(R.id.tv_location)));
        assertEquals("[保养九折]", texts(detail.findViewById(R.id.tv_discount)));
        // The distance is measured from the coordinate set in logIn, so moving that coordinate
        // changes this expected text.
        assertEquals("[7.0km]", texts(detail.findViewById(R.id.tv_distance)));
    }

    @Test
    public void searchStoresItsWordAndShowsTheMatchesInEveryCity() {
        SearchActivity search = search("天河");

        assertEquals(List.of("天河加油站"), names(list(fragment(search, SearchResultFragment.class))));
        // The typed word is stored in shared preferences under SP_searchword at index 0, and it is
        // also the only row of the history fragment.
        List<SearchHistoryInfo> words = SharedPreferencesUtils.getDataList(BaseApplication.SP_searchword, SearchHistoryInfo.class);
        assertEquals("天河", words.get(0).getWord());
        assertEquals(List.of("[天河]"), rows(list(fragment(search, SearchHistoryFragment.class))));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() {
        SearchActivity search = search("火星");

        SearchResultFragment results = fragment(search, SearchResultFragment.class);
        assertEquals(List.of(), names(list(results)));
        assertEquals("抱歉，未能找到与“火星”匹配的内容", emptyText(results.getView()));
    }

    /**
     * The gas station screen, located by the device at the point.
     */
    private static RangeGasStationActivity rangeAt(double lat, double lng) {
        // Fine location is granted and the GPS fix is set before the activity opens, so the screen
        // finds both in place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        RangeGasStationActivity range = open(RangeGasStationActivity.class, new Intent());
        idleFor(100);
        return range;
    }

    @Test
    public void rangeListsOnlyGasStationsWithin3Km() {
        // At 23.130,113.330 the first station (23.137,113.33) is 0.007 degrees of latitude away,
        // about 0.78 km, shown as 778m. The second (23.162,113.273) is 0.032 degrees, about 3.6
        // km, off by latitude alone, so it is left out.
        RangeGasStationActivity range = rangeAt(23.130, 113.330);

        assertEquals(List.of("[天河加油站][天河区天河路208号][778m][选择]"),
                rows(list(range.getWindow().getDecorView())));
        assertEquals(null, emptyText(range.getWindow().getDecorView()));
    }

    @Test
    public void rangeWithoutGasStationsShowsTheEmptyView() {
        // The nearer station latitude, 23.162, is 0.138 degrees away, about 15 km, so nothing lies
        // within 3 km.
        RangeGasStationActivity range = rangeAt(23.300, 113.330);

        assertEquals(List.of(), rows(list(range.getWindow().getDecorView())));
        assertEquals("很抱歉，3公里范围内未搜索到油站～", emptyText(range.getWindow().getDecorView()));
    }
}
