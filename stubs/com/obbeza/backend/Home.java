package com.obbeza.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the content every member sees on the main screen — banners, home
 * menus, notices — and the merchants with their categories and cities. The home page adds the
 * member's own property and unread total from the Wallet.
 */
public class Home {

    /**
     * The city a request without a city and without a location is answered for.
     */
    static final String DEFAULT_CITY = "深圳市";
    /**
     * How far (metres) from the location sent a gas station is listed. The app sends no distance;
     * its gas station screen names 3 km.
     */
    static final double GAS_STATION_RANGE_METRES = 3000;
    static final String GAS_STATION = "加油站";
    /**
     * The retailer list's searchmethod for a key word search, which looks in every city.
     */
    static final String SEARCH_BY_KEY = "2";

    private final Backend backend;
    private final List<Banner> banners = new ArrayList<>();
    private final List<Menu> menus = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<String> categories = new ArrayList<>();
    private final List<City> cities = new ArrayList<>();
    private final List<Merchant> merchants = new ArrayList<>();

    /**
     * A banner in one of the app's ad slots: "ad" (home), "ad_ext" (home top bar), "firstad" and
     * "secondad" (merchant page).
     */
    static class Banner {
        String slot;
        String image;
        String link;
    }

    /**
     * A home menu entry; linktype is what the app routes by, linkvalue its page where it has one.
     */
    static class Menu {
        String title;
        String icon;
        String linktype;
        String linkvalue;
    }

    static class Notice {
        String title;
        String link;
    }

    static class City {
        String id;
        String name;
    }

    static class Merchant {
        String id;
        String name;
        String category;
        City city;
        String address;
        String phone;
        String discount;
        double lng;
        double lat;
    }

    Home(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("app/getmainpage", this::mainPage);
        handlers.put("app/getnotify", p -> {
            backend.accounts.loggedIn(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("notify", notices());
            return data;
        });
        handlers.put("merchant/getmainpage", this::merchantPage);
        handlers.put("merchant/retailerlist", this::retailers);
        handlers.put("cnpc/getcnpcretailerlist", this::gasStations);
    }

    synchronized void reset() {
        banners.clear();
        menus.clear();
        notices.clear();
        categories.clear();
        cities.clear();
        merchants.clear();
        String url = backend.baseUrl();
        banner("ad", url + "img/banner/1.png", url + "h5/activity/recharge");
        banner("ad", url + "img/banner/2.png", url + "h5/activity/newcard");
        menu("充值", "menu/recharge.png", "recharge", "");
        menu("绑卡", "menu/bindcard.png", "quickbindcard", "");
        menu("商城", "menu/mall.png", "mall", url + "h5/mall/index");
        menu("加油", "menu/cnpc.png", "cnpc", "");
        notice("系统升级公告：本周六凌晨暂停充值服务", url + "h5/notice/1");
        notice("充值满100元送10元", "elapp://open?android=/main/RechargeActivity");
        categories.add(GAS_STATION);
        categories.add("洗车");
        categories.add("汽修");
        City shenzhen = city("440300", DEFAULT_CITY);
        City guangzhou = city("440100", "广州市");
        merchant("福田加油站", "加油站", shenzhen, "福田区深南大道1001号", "0755-83000001", "加油满200减10元", 114.055000, 22.541000);
        merchant("南山洗车中心", "洗车", shenzhen, "南山区科技园南路8号", "0755-86000002", "", 113.947000, 22.540000);
        merchant("宝安汽修厂", "汽修", shenzhen, "宝安区西乡大道66号", "0755-27000003", "保养九折", 113.883000, 22.575000);
        merchant("天河加油站", "加油站", guangzhou, "天河区天河路208号", "020-38000004", "", 113.330000, 23.137000);
        merchant("白云加油站", "加油站", guangzhou, "白云区白云大道北1号", "020-36000005", "", 113.273000, 23.162000);
    }

    private void banner(String slot, String image, String link) {
        Banner banner = new Banner();
        banner.slot = slot;
        banner.image = image;
        banner.link = link;
        banners.add(banner);
    }

    private void menu(String title, String icon, String linktype, String linkvalue) {
        Menu menu = new Menu();
        menu.title = title;
        menu.icon = icon;
        menu.linktype = linktype;
        menu.linkvalue = linkvalue;
        menus.add(menu);
    }

    private void notice(String title, String link) {
        Notice notice = new Notice();
        notice.title = title;
        notice.link = link;
        notices.add(notice);
    }

    private City city(String id, String name) {
        City city = new City();
        city.id = id;
        city.name = name;
        cities.add(city);
        return city;
    }

    private void merchant(String name, String category, City city, String address, String phone, String discount,
                          double lng, double lat) {
        Merchant merchant = new Merchant();
        merchant.id = String.valueOf(merchants.size() + 1);
        merchant.name = name;
        merchant.category = category;
        merchant.city = city;
        merchant.address = address;
        merchant.phone = phone;
        merchant.discount = discount;
        merchant.lng = lng;
        merchant.lat = lat;
        merchants.add(merchant);
    }

    /**
     * The home page: banners, menus and notices, with the member's property and unread total.
     */
    private Object mainPage(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = backend.accounts.loggedIn(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ad", banners("ad"));
        data.put("ad_ext", banners("ad_ext"));
        List<Map<String, String>> menuList = new ArrayList<>();
        for (Menu menu : menus) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", menu.title);
            item.put("icon", menu.icon);
            item.put("linktype", menu.linktype);
            item.put("linkvalue", menu.linkvalue);
            // Every menu kept is open ("1"), so none needs a tip.
            item.put("linkstatus", "1");
            menuList.add(item);
        }
        data.put("menus", menuList);
        data.put("notify", notices());
        data.put("ass", backend.wallet.property(member.memberid));
        data.put("mallurl", backend.baseUrl() + "h5/mall/index");
        data.put("msgunreadtotal", String.valueOf(backend.wallet.unread(member.memberid)));
        data.put("apptheme", "1");
        return data;
    }

    private List<Map<String, String>> banners(String slot) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Banner banner : banners) {
            if (banner.slot.equals(slot)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("imageurl", banner.image);
                item.put("tourl", banner.link);
                list.add(item);
            }
        }
        return list;
    }

    private List<Map<String, String>> notices() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Notice notice : notices) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", notice.title);
            item.put("link", notice.link);
            list.add(item);
        }
        return list;
    }

    /**
     * The merchant page: categories, cities, its ad slots and the default city.
     */
    private Object merchantPage(Map<String, String> p) throws Backend.Failure {
        backend.accounts.loggedIn(p);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, String>> categoryList = new ArrayList<>();
        for (String category : categories) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("name", category);
            item.put("icon", backend.baseUrl() + "img/category/" + (categories.indexOf(category) + 1) + ".png");
            categoryList.add(item);
        }
        data.put("categories", categoryList);
        List<Map<String, String>> cityList = new ArrayList<>();
        for (City city : cities) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", city.id);
            item.put("name", city.name);
            cityList.add(item);
        }
        data.put("cities", cityList);
        data.put("firstad", banners("firstad"));
        data.put("secondad", banners("secondad"));
        data.put("cityid", cityOf(null).id);
        return data;
    }

    /**
     * A page (startindex, take) of the merchants in the city sent, of the category sent and
     * matching the key word in name or address, nearest to the location sent first (with the
     * distance), in the order kept when no location is sent. Without a city, the default city; a
     * key word search (searchmethod "2") looks in every city. When nothing matches at all the
     * answer has no list, which the app shows as "nothing found"; a page past the end is empty.
     */
    private Object retailers(Map<String, String> p) throws Backend.Failure {
        backend.accounts.loggedIn(p);
        boolean everyCity = SEARCH_BY_KEY.equals(p.get("searchmethod"));
        City city = cityOf(p.get("cityid"));
        String category = p.get("category") == null ? "" : p.get("category");
        String key = p.get("key") == null ? "" : p.get("key");
        double[] here = location(p);
        List<Merchant> found = new ArrayList<>();
        for (Merchant merchant : merchants) {
            if ((everyCity || merchant.city == city) && (category.isEmpty() || merchant.category.equals(category))
                    && matches(merchant, key)) {
                found.add(merchant);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (!found.isEmpty()) {
            List<Map<String, String>> page = new ArrayList<>();
            for (Merchant merchant : page(found, here, p)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("name", merchant.name);
                item.put("imgurl", backend.baseUrl() + "img/merchant/" + merchant.id + ".png");
                item.put("phone", merchant.phone);
                item.put("address", merchant.address);
                item.put("category", merchant.category);
                item.put("city", merchant.city.name);
                item.put("isshowrebate", merchant.discount.isEmpty() ? "0" : "1");
                item.put("discount", merchant.discount);
                item.put("distance", here == null ? "" : distanceText(distance(here[0], here[1], merchant.lng, merchant.lat)));
                item.put("lat", String.valueOf(merchant.lat));
                item.put("lng", String.valueOf(merchant.lng));
                page.add(item);
            }
            data.put("retailers", page);
        }
        data.put("total", found.size());
        return data;
    }

    /**
     * A page (startindex, take) of the gas stations within GAS_STATION_RANGE_METRES of the
     * location sent, in the city sent (by name) when one is sent and matching the keyword in name
     * or address, nearest first with the distance. Without a location none is in range. As for
     * the retailer list, no station at all gives an answer without a list. The list's key is
     * spelt "retilers", as the app reads it.
     */
    private Object gasStations(Map<String, String> p) throws Backend.Failure {
        backend.accounts.loggedIn(p);
        String city = p.get("city") == null ? "" : p.get("city");
        String keyword = p.get("keyword") == null ? "" : p.get("keyword");
        double[] here = location(p);
        List<Merchant> found = new ArrayList<>();
        for (Merchant merchant : merchants) {
            if (here != null && merchant.category.equals(GAS_STATION)
                    && distance(here[0], here[1], merchant.lng, merchant.lat) <= GAS_STATION_RANGE_METRES
                    && (city.isEmpty() || merchant.city.name.equals(city)) && matches(merchant, keyword)) {
                found.add(merchant);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (!found.isEmpty()) {
            List<Map<String, String>> page = new ArrayList<>();
            for (Merchant merchant : page(found, here, p)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", merchant.id);
                item.put("name", merchant.name);
                item.put("address", merchant.address);
                item.put("distance", distanceText(distance(here[0], here[1], merchant.lng, merchant.lat)));
                item.put("retialerphotourl", backend.baseUrl() + "img/merchant/" + merchant.id + ".png");
                item.put("lat", String.valueOf(merchant.lat));
                item.put("lng", String.valueOf(merchant.lng));
                page.add(item);
            }
            data.put("retilers", page);
        }
        return data;
    }

    private static boolean matches(Merchant merchant, String key) {
        return key.isEmpty() || merchant.name.contains(key) || merchant.address.contains(key);
    }

    /**
     * The request's page (startindex, take) of the merchants found, nearest to the location first
     * when one is sent, else in the order kept.
     */
    private static List<Merchant> page(List<Merchant> found, double[] here, Map<String, String> p) {
        List<Merchant> sorted = new ArrayList<>(found);
        if (here != null) {
            sorted.sort(Comparator.comparingDouble(m -> distance(here[0], here[1], m.lng, m.lat)));
        }
        return page(sorted, p);
    }

    /**
     * The request's page (startindex, take) of a list.
     */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int start = Math.max(number(p.get("startindex"), 0), 0);
        int take = number(p.get("take"), 10);
        return list.subList(Math.min(start, list.size()), Math.min(start + Math.max(take, 0), list.size()));
    }

    /**
     * The city by id, the default city when none is sent (the app names the default city the
     * same), or null for an unknown id.
     */
    private City cityOf(String id) {
        for (City city : cities) {
            if (id == null || id.isEmpty() ? city.name.equals(DEFAULT_CITY) : city.id.equals(id)) {
                return city;
            }
        }
        return null;
    }

    /**
     * The nearest merchant within the given metres of the location, or null.
     */
    Merchant nearest(double lng, double lat, double withinMetres) {
        Merchant found = null;
        for (Merchant merchant : merchants) {
            double d = distance(lng, lat, merchant.lng, merchant.lat);
            if (d <= withinMetres && (found == null || d < distance(lng, lat, found.lng, found.lat))) {
                found = merchant;
            }
        }
        return found;
    }

    /**
     * The request's {lng, lat}, or null when it sends none.
     */
    static double[] location(Map<String, String> p) {
        try {
            return new double[]{Double.parseDouble(p.get("lng")), Double.parseDouble(p.get("lat"))};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Haversine distance in metres.
     */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
