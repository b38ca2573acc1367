/*
 * Holds a fixed, hand-written table of 102 pixel images and hands it out as a freshly built list.
 * The single static method entries() makes each item by calling PhotoFactory.createAuthoredPhoto
 * with an id string, an image path, an integer constant and a fourth string, and appends the items
 * in source order. No state is kept between calls, so each caller gets its own list and no call
 * order is required.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holding only a static method, the class is used through
 * PixelCatalog.entries() rather than by creating instances; being abstract does not by itself stop
 * someone from writing a subclass.
 */
public abstract class PixelCatalog {
    /**
     * Returns a raw List, so elements come back as Object and callers must cast them to whatever
     * type createAuthoredPhoto returns. Each call runs all 102 factory calls again and returns a
     * new list, so changes a caller makes to it do not show up in later calls or in lists held by
     * others.
     */
    public static List entries() {
        // The outer braces create an anonymous subclass of ArrayList and the inner braces are its
        // instance initializer, which runs the add calls while the list is being constructed.
        // Because the method is static, the anonymous class has no enclosing instance to hold on
        // to. The returned object's runtime class is this anonymous subclass rather than ArrayList
        // itself, which matters only to code that compares classes exactly.
        return new ArrayList() {{
            // Each entry follows one pattern: the id is a four-digit string, the path is "pixel/"
            // plus that id plus ".png", the integer argument is the same constant for every entry,
            // and the fourth string is passed unchanged. Entry 8102 therefore points at
            // pixel/8102.png. Entries run in descending id order, so index 0 holds 8102 and the
            // last index, 101, holds 8001.
            add(PhotoFactory.createAuthoredPhoto("8102", "pixel/8102.png", 20180101, "c2lub25pbW9z"));
            add(PhotoFactory.createAuthoredPhoto("8101", "pixel/8101.png", 20180101, "c2FucyBiYXR0bGUgbW9kZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8100", "pixel/8100.png", 20180101, "V29sZnk="));
            add(PhotoFactory.createAuthoredPhoto("8099", "pixel/8099.png", 20180101, "bWHDp8Oj"));
            // The fourth string is not unique: this same value appears again at ids 8086, 8084,
            // 8076, 8062 and 8054, so code that groups or looks up entries by it gets several
            // matches, while the ids stay unique.
            add(PhotoFactory.createAuthoredPhoto("8098", "pixel/8098.png", 20180101, "S2l0MGZDQVRhc3R0b3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8097", "pixel/8097.png", 20180101, "Q3V0ZSBnaXJs"));
            add(PhotoFactory.createAuthoredPhoto("8096", "pixel/8096.png", 20180101, "SmF6bWlu"));
            add(PhotoFactory.createAuthoredPhoto("8095", "pixel/8095.png", 20180101, "SGVsbG8gS2l0dHkg8J-SlQ=="));
            add(PhotoFactory.createAuthoredPhoto("8094", "pixel/8094.png", 20180101, "a2l0MGZjYXRhc3Ryb3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8093", "pixel/8093.png", 20180101, "QmVjY2EuQnV0dGVyd29ydGg="));
            add(PhotoFactory.createAuthoredPhoto("8092", "pixel/8092.png", 20180101, "d29vZGxhbmQgc29sZGllcg=="));
            add(PhotoFactory.createAuthoredPhoto("8091", "pixel/8091.png", 20180101, "T3h4eGltaW5vZw=="));
            add(PhotoFactory.createAuthoredPhoto("8090", "pixel/8090.png", 20180101, "V29sZnlHYW1lcg=="));
            add(PhotoFactory.createAuthoredPhoto("8089", "pixel/8089.png", 20180101, "S2F3aWkgTmVrbw=="));
            add(PhotoFactory.createAuthoredPhoto("8088", "pixel/8088.png", 20180101, "Z2Fib3NhdXJpZG8="));
            add(PhotoFactory.createAuthoredPhoto("8087", "pixel/8087.png", 20180101, "UGVwZSdz"));
            add(PhotoFactory.createAuthoredPhoto("8086", "pixel/8086.png", 20180101, "S2l0MGZDQVRhc3R0b3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8085", "pixel/8085.png", 20180101, "UGVwZSdz"));
            add(PhotoFactory.createAuthoredPhoto("8084", "pixel/8084.png", 20180101, "S2l0MGZDQVRhc3R0b3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8083", "pixel/8083.png", 20180101, "a2F3YWlp"));
            add(PhotoFactory.createAuthoredPhoto("8082", "pixel/8082.png", 20180101, "UnByaXNzbQ=="));
            add(PhotoFactory.createAuthoredPhoto("8081", "pixel/8081.png", 20180101, "Yy5oZWF0ZXI="));
            add(PhotoFactory.createAuthoredPhoto("8080", "pixel/8080.png", 20180101, "bWl1dXUgdXd1"));
            add(PhotoFactory.createAuthoredPhoto("8079", "pixel/8079.png", 20180101, "QmVlIDwz"));
            add(PhotoFactory.createAuthoredPhoto("8078", "pixel/8078.png", 20180101, "66Gc44S544S544S5"));
            add(PhotoFactory.createAuthoredPhoto("8077", "pixel/8077.png", 20180101, "VHJhc2hDYW0="));
            add(PhotoFactory.createAuthoredPhoto("8076", "pixel/8076.png", 20180101, "S2l0MGZDQVRhc3R0b3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8075", "pixel/8075.png", 20180101, "4p2k77iP4p2k77iP4p2k77iP4p2k77iP"));
            add(PhotoFactory.createAuthoredPhoto("8074", "pixel/8074.png", 20180101, "d29yc3QgZHJhd3M="));
            add(PhotoFactory.createAuthoredPhoto("8073", "pixel/8073.png", 20180101, "Tmlja2tra3M="));
            add(PhotoFactory.createAuthoredPhoto("8072", "pixel/8072.png", 20180101, "bWHDp8Oj"));
            add(PhotoFactory.createAuthoredPhoto("8071", "pixel/8071.png", 20180101, "SmF5ZGVuVGhlTWFu"));
            add(PhotoFactory.createAuthoredPhoto("8070", "pixel/8070.png", 20180101, "U2FtdWVsY3JhY2s="));
            add(PhotoFactory.createAuthoredPhoto("8069", "pixel/8069.png", 20180101, "RGFiaGlfbWFoZW5kcl8wMDc="));
            add(PhotoFactory.createAuthoredPhoto("8068", "pixel/8068.png", 20180101, "Y3hmZmVlX2N4cnBzZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8067", "pixel/8067.png", 20180101, "Q3V0ZSBnaXJs"));
            add(PhotoFactory.createAuthoredPhoto("8066", "pixel/8066.png", 20180101, "S2l0dDA="));
            // Consecutive ids can share a fourth string, as 8066 and 8065 do here and 8063 does
            // two lines later; list position and id, not this string, tell them apart.
            add(PhotoFactory.createAuthoredPhoto("8065", "pixel/8065.png", 20180101, "S2l0dDA="));
            add(PhotoFactory.createAuthoredPhoto("8064", "pixel/8064.png", 20180101, "eXVrbw=="));
            add(PhotoFactory.createAuthoredPhoto("8063", "pixel/8063.png", 20180101, "S2l0dDA="));
            add(PhotoFactory.createAuthoredPhoto("8062", "pixel/8062.png", 20180101, "S2l0MGZDQVRhc3R0b3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8061", "pixel/8061.png", 20180101, "U2hpcm9NdWk="));
            add(PhotoFactory.createAuthoredPhoto("8060", "pixel/8060.png", 20180101, "emVybw=="));
            add(PhotoFactory.createAuthoredPhoto("8059", "pixel/8059.png", 20180101, "VW5rbm93dXNlcjIxMTI="));
            add(PhotoFactory.createAuthoredPhoto("8058", "pixel/8058.png", 20180101, "Q3V0ZSBnaXJs"));
            add(PhotoFactory.createAuthoredPhoto("8057", "pixel/8057.png", 20180101, "PUthbmk9"));
            add(PhotoFactory.createAuthoredPhoto("8056", "pixel/8056.png", 20180101, "UGVwZSdz"));
            add(PhotoFactory.createAuthoredPhoto("8055", "pixel/8055.png", 20180101, "QmxvY2thU21vY2th"));
            add(PhotoFactory.createAuthoredPhoto("8054", "pixel/8054.png", 20180101, "S2l0MGZDQVRhc3R0b3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8053", "pixel/8053.png", 20180101, "UGVwZSdz"));
            add(PhotoFactory.createAuthoredPhoto("8052", "pixel/8052.png", 20180101, "4p2k77iP4p2k77iP4p2k77iP4p2k77iP"));
            add(PhotoFactory.createAuthoredPhoto("8051", "pixel/8051.png", 20180101, "UGVxdWluw6pz"));
            add(PhotoFactory.createAuthoredPhoto("8050", "pixel/8050.png", 20180101, "c295IHVuIGhlbGFkbw=="));
            add(PhotoFactory.createAuthoredPhoto("8049", "pixel/8049.png", 20180101, "SmFucw=="));
            add(PhotoFactory.createAuthoredPhoto("8048", "pixel/8048.png", 20180101, "Y3V0ZSBmb3h5"));
            // This fourth string differs from the one repeated at 8098 and its copies by a single
            // character, so exact-match comparisons treat it as a different value.
            add(PhotoFactory.createAuthoredPhoto("8047", "pixel/8047.png", 20180101, "S2l0MGZDQVRhc3Ryb3BoZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8046", "pixel/8046.png", 20180101, "VmluRWdyZUQ="));
            add(PhotoFactory.createAuthoredPhoto("8045", "pixel/8045.png", 20180101, "Y3V0ZSBmb3h5"));
            add(PhotoFactory.createAuthoredPhoto("8044", "pixel/8044.png", 20180101, "a2F3YWlpMjYyNjIx"));
            add(PhotoFactory.createAuthoredPhoto("8043", "pixel/8043.png", 20180101, "d29sZnByaW5jZXNzMTMwMDA="));
            add(PhotoFactory.createAuthoredPhoto("8042", "pixel/8042.png", 20180101, "QXN1bmEgWXVra2k="));
            add(PhotoFactory.createAuthoredPhoto("8041", "pixel/8041.png", 20180101, "bWFyaW8="));
            add(PhotoFactory.createAuthoredPhoto("8040", "pixel/8040.png", 20180101, "c2t1bGxjcnVzaGVyWVQxMzE0"));
            add(PhotoFactory.createAuthoredPhoto("8039", "pixel/8039.png", 20180101, "bGFub2xldml4"));
            add(PhotoFactory.createAuthoredPhoto("8038", "pixel/8038.png", 20180101, "QmVjY2EuQnV0dGVyd29ydGg="));
            add(PhotoFactory.createAuthoredPhoto("8037", "pixel/8037.png", 20180101, "d29vZGxhbmQgc29sZGllcg=="));
            add(PhotoFactory.createAuthoredPhoto("8036", "pixel/8036.png", 20180101, "QmVjY2EuQnV0dGVyd29ydGg="));
            add(PhotoFactory.createAuthoredPhoto("8035", "pixel/8035.png", 20180101, "emVsZGFoMm8="));
            add(PhotoFactory.createAuthoredPhoto("8034", "pixel/8034.png", 20180101, "QmVjY2EuQnV0dGVyd29ydGg="));
            add(PhotoFactory.createAuthoredPhoto("8033", "pixel/8033.png", 20180101, "Q3Jpcw=="));
            add(PhotoFactory.createAuthoredPhoto("8032", "pixel/8032.png", 20180101, "U3VwZXI2OXNvbmlj"));
            add(PhotoFactory.createAuthoredPhoto("8031", "pixel/8031.png", 20180101, "UG9ydGFsIGtleQ=="));
            // Repeats the fourth string of 8100; each entry still comes from its own factory call
            // with its own id and path.
            add(PhotoFactory.createAuthoredPhoto("8030", "pixel/8030.png", 20180101, "V29sZnk="));
            add(PhotoFactory.createAuthoredPhoto("8029", "pixel/8029.png", 20180101, "QXVicmV5"));
            add(PhotoFactory.createAuthoredPhoto("8028", "pixel/8028.png", 20180101, "bm8gbmFtZQ=="));
            add(PhotoFactory.createAuthoredPhoto("8027", "pixel/8027.png", 20180101, "TGFzdCBXb3Jk"));
            add(PhotoFactory.createAuthoredPhoto("8026", "pixel/8026.png", 20180101, "cG9rZWJhbGw="));
            add(PhotoFactory.createAuthoredPhoto("8025", "pixel/8025.png", 20180101, "c2t1bGxjcnVzaGVyWVQxMzE0"));
            add(PhotoFactory.createAuthoredPhoto("8024", "pixel/8024.png", 20180101, "QXN1bmEgWXVra2k="));
            add(PhotoFactory.createAuthoredPhoto("8023", "pixel/8023.png", 20180101, "c3dvcmRjYXQ="));
            add(PhotoFactory.createAuthoredPhoto("8022", "pixel/8022.png", 20180101, "d29sZnByaW5jZXNzMTMwMDA="));
            add(PhotoFactory.createAuthoredPhoto("8021", "pixel/8021.png", 20180101, "d29vZGxhbmQgc29sZGllcg=="));
            add(PhotoFactory.createAuthoredPhoto("8020", "pixel/8020.png", 20180101, "S2F3aWkgTmVrbw=="));
            add(PhotoFactory.createAuthoredPhoto("8019", "pixel/8019.png", 20180101, "TG9sIExvbA=="));
            add(PhotoFactory.createAuthoredPhoto("8018", "pixel/8018.png", 20180101, "RWxpYW5h"));
            add(PhotoFactory.createAuthoredPhoto("8017", "pixel/8017.png", 20180101, "d29vZGxhbmQgc29sZGllcg=="));
            add(PhotoFactory.createAuthoredPhoto("8016", "pixel/8016.png", 20180101, "d29vZGxhbmQgc29sZGllcg=="));
            add(PhotoFactory.createAuthoredPhoto("8015", "pixel/8015.png", 20180101, "bm9uYW1l"));
            add(PhotoFactory.createAuthoredPhoto("8014", "pixel/8014.png", 20180101, "QXNoT3dP"));
            add(PhotoFactory.createAuthoredPhoto("8013", "pixel/8013.png", 20180101, "a2F3YWlp"));
            add(PhotoFactory.createAuthoredPhoto("8012", "pixel/8012.png", 20180101, "0JTQtdCy0L7Rh9C60LAg0JrQvtGC0LjQug=="));
            add(PhotoFactory.createAuthoredPhoto("8011", "pixel/8011.png", 20180101, "V29sZnlHYW1lcg=="));
            add(PhotoFactory.createAuthoredPhoto("8010", "pixel/8010.png", 20180101, "Ym9tYmE="));
            add(PhotoFactory.createAuthoredPhoto("8009", "pixel/8009.png", 20180101, "QWxhbmFDYXN0ZW7wn5CF8J-QlfCfkIg="));
            add(PhotoFactory.createAuthoredPhoto("8008", "pixel/8008.png", 20180101, "0LDQstC-0LrQsNC00L4="));
            add(PhotoFactory.createAuthoredPhoto("8007", "pixel/8007.png", 20180101, "d29sZnByaW5jZXNzMTMwMDA="));
            add(PhotoFactory.createAuthoredPhoto("8006", "pixel/8006.png", 20180101, "TWljaGFlbCBBcnRpc3Q="));
            add(PhotoFactory.createAuthoredPhoto("8005", "pixel/8005.png", 20180101, "0LzQsNCz0L3Rg9C8IDUwMA=="));
            add(PhotoFactory.createAuthoredPhoto("8004", "pixel/8004.png", 20180101, "Y2F0J3MgZXllIHVzZXI="));
            add(PhotoFactory.createAuthoredPhoto("8003", "pixel/8003.png", 20180101, "YXN1cw=="));
            add(PhotoFactory.createAuthoredPhoto("8002", "pixel/8002.png", 20180101, "Z2Fib3NhdXJpZG8="));
            // 8001 closes the list. A new entry keeps the descending order only if it is placed to
            // match its id, and nothing here checks ids or paths for duplicates or checks that the
            // image files exist.
            add(PhotoFactory.createAuthoredPhoto("8001", "pixel/8001.png", 20180101, "TWFyaW8gdnMuIEx1aWdp"));
        }};
    }
}
