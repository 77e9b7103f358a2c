package com.obbeza.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: each member's delivery addresses, named from the province, city
 * and district table the app ships (src/main/assets/areas.json, read from the project folder);
 * the one store of the profile's and the fleet cards' addresses. An address saved while the member
 * has no default becomes the default, as does one saved or set as the default; removing the
 * default leaves none.
 */
public class Addresses {

    static final String AREAS = "src/main/assets/areas.json";

    private final Backend backend;
    private final Map<String, Area> areas = new HashMap<>();
    private final Map<String, List<Address>> addresses = new HashMap<>();
    private int nextId;

    /**
     * A row of the area table: name, id and the areas under it.
     */
    private static class Area {
        String n;
        String i;
        List<Area> s;
    }

    static class Address {
        String id;
        String contact;
        String contactmobile;
        String province;
        String city;
        String district;
        String road;
        String address;
        String tag;
        boolean isdefault;

        /**
         * The whole address as one line: the area names, the road and the detail.
         */
        String full() {
            return province + city + district + road + address;
        }
    }

    Addresses(Backend backend) {
        this.backend = backend;
        try {
            String json = new String(Files.readAllBytes(Paths.get(AREAS)), StandardCharsets.UTF_8);
            index(new Gson().fromJson(json, Area[].class));
        } catch (IOException e) {
            throw new IllegalStateException("area table " + AREAS, e);
        }
    }

    private void index(Area[] level) {
        for (Area area : level) {
            areas.put(area.i, area);
            if (area.s != null) {
                index(area.s.toArray(new Area[0]));
            }
        }
    }

    /**
     * The name of a province, city or district, or null for a code the table does not hold.
     */
    String areaName(String code) {
        Area area = areas.get(code);
        return area == null ? null : area.n;
    }

    void register(Map<String, Backend.Handler> handlers) {
        // A page of the member's addresses, the default first, each with its whole address; no
        // list when the page is empty.
        handlers.put("address/memberaddresslist", p -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Address address : of(backend.accounts.loggedIn(p).memberid)) {
                Map<String, String> item = item(address);
                item.put("address", address.full());
                list.add(address.isdefault ? 0 : list.size(), item);
            }
            List<Map<String, String>> page = Backend.page(list, p);
            Map<String, Object> data = new HashMap<>();
            if (!page.isEmpty()) {
                data.put("addresss", new ArrayList<>(page));
            }
            return data;
        });
        handlers.put("address/memberaddress", p -> item(find(backend.accounts.loggedIn(p).memberid, p.get("memberaddressid"))));
        handlers.put("address/creatememberaddress", p -> {
            Address address = new Address();
            save(backend.accounts.loggedIn(p).memberid, address, p);
            Map<String, String> data = new HashMap<>();
            data.put("maddressid", address.id);
            return data;
        });
        handlers.put("address/savememberaddress", p -> {
            String memberid = backend.accounts.loggedIn(p).memberid;
            save(memberid, find(memberid, p.get("memberaddressid")), p);
            return new HashMap<>();
        });
        handlers.put("address/setdefaultmemberaddress", p -> {
            String memberid = backend.accounts.loggedIn(p).memberid;
            Address chosen = find(memberid, p.get("memberaddressid"));
            for (Address address : of(memberid)) {
                address.isdefault = address == chosen;
            }
            return new HashMap<>();
        });
        handlers.put("address/removememberaddress", p -> {
            String memberid = backend.accounts.loggedIn(p).memberid;
            of(memberid).remove(find(memberid, p.get("memberaddressid")));
            return new HashMap<>();
        });
    }

    synchronized void reset() {
        addresses.clear();
        nextId = 1;
    }

    private synchronized List<Address> of(String memberid) {
        return addresses.computeIfAbsent(memberid, id -> new ArrayList<>());
    }

    synchronized Address find(String memberid, String id) throws Backend.Failure {
        for (Address address : of(memberid)) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        throw new Backend.Failure("111", "收货地址不存在");
    }

    /**
     * The address the member's forms start from: the default one, else the first, else null.
     */
    synchronized Address shown(String memberid) {
        for (Address address : of(memberid)) {
            if (address.isdefault) {
                return address;
            }
        }
        return of(memberid).isEmpty() ? null : of(memberid).get(0);
    }

    /**
     * The names of a province, a city in it and a district in that city, by their ids.
     */
    synchronized String[] areaNames(String province, String city, String district) throws Backend.Failure {
        Area p = areas.get(province);
        Area c = areas.get(city);
        Area d = areas.get(district);
        if (p == null || c == null || d == null || p.s == null || !p.s.contains(c) || c.s == null || !c.s.contains(d)) {
            throw new Backend.Failure("113", "请选择所在地区");
        }
        return new String[]{p.n, c.n, d.n};
    }

    /**
     * Checks the request's fields (contact, contactmobile, province, city and district ids, road,
     * address, tag) and keeps them in the address.
     */
    synchronized Address fill(Address address, Map<String, String> p) throws Backend.Failure {
        String contact = p.get("contact") == null ? "" : p.get("contact").trim();
        String detail = p.get("address") == null ? "" : p.get("address").trim();
        if (contact.isEmpty()) {
            throw new Backend.Failure("114", "收货人姓名不能为空");
        }
        if (p.get("contactmobile") == null || !p.get("contactmobile").matches("1\\d{10}")) {
            throw new Backend.Failure("107", "手机号码格式不正确");
        }
        String[] names = areaNames(p.get("province"), p.get("city"), p.get("district"));
        if (detail.isEmpty()) {
            throw new Backend.Failure("115", "请输入详细地址");
        }
        address.contact = contact;
        address.contactmobile = p.get("contactmobile");
        address.province = names[0];
        address.city = names[1];
        address.district = names[2];
        address.road = p.get("road") == null ? "" : p.get("road");
        address.address = detail;
        address.tag = p.get("tag") == null ? "" : p.get("tag");
        return address;
    }

    /**
     * Fills the address from the request (isdefault "1" makes it the default) and adds it to the
     * member's addresses when it is new.
     */
    synchronized void save(String memberid, Address address, Map<String, String> p) throws Backend.Failure {
        fill(address, p);
        List<Address> list = of(memberid);
        boolean otherDefault = false;
        for (Address other : list) {
            otherDefault |= other != address && other.isdefault;
        }
        address.isdefault = "1".equals(p.get("isdefault")) || !otherDefault;
        if (address.isdefault) {
            for (Address other : list) {
                other.isdefault = other == address;
            }
        }
        if (address.id == null) {
            address.id = String.valueOf(nextId++);
            list.add(address);
        }
    }

    private static Map<String, String> item(Address address) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", address.id);
        item.put("contact", address.contact);
        item.put("contactmobile", address.contactmobile);
        item.put("province", address.province);
        item.put("city", address.city);
        item.put("district", address.district);
        item.put("road", address.road);
        item.put("address", address.address);
        item.put("isdefault", address.isdefault ? "1" : "0");
        item.put("tag", address.tag);
        return item;
    }
}
