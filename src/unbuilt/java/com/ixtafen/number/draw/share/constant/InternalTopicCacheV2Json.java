/*
 * Builds a fixed, in-code list of nineteen topic entries through Constants.buildCache. Each entry
 * gets a background image path, an integer key, two color strings, a flag of 1 or 2, a
 * fourteen-string title, a fourteen-string description and a list of image entries.
 * getTopicCacheList makes a new list on every call and fills it in the order written, so an
 * entry's position here is its index in the result. The two int constants relate to the list only
 * by value, since every integer key passed to buildCache is below both. No state is kept between
 * calls; every call runs all the builder calls again.
 */
package com.ixtafen.number.draw.share.constant;

import com.ixtafen.number.draw.firebase.entity.TopicEntity;
import com.ixtafen.number.draw.firebase.entity.TopicImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Final class whose members are all static. Both int fields are compile-time constants, so Java
 * copies their values into any class that reads them, and those classes must be recompiled to see
 * a change made here.
 */
public final class InternalTopicCacheV2Json {

    /**
     * Larger than every integer key given to buildCache below. The largest key is 20180119, so
     * this value is 382 above it when both are compared as plain ints.
     */
    public static final int INTERNAL_DATE = 20180501;
    /**
     * Exactly one more than the largest integer key in the list (20180119), and so larger than all
     * nineteen keys. That relation holds only while no entry is given a key at or above this
     * value.
     */
    public static final int INTERNAL_DATE_FOR_USER = 20180120;

    /**
     * Returns a freshly built list on every call. A caller that sorts, removes from or clears its
     * copy does not change what the next caller receives, though the elements come from whatever
     * buildCache and buildLocal return. The price is that all 19 buildCache calls and their nested
     * buildLocal calls run again each time. The returned object is an anonymous subclass of
     * ArrayList, so a check that its getClass() equals ArrayList.class is false. Because the
     * method is static, that subclass holds no reference to an enclosing instance.
     */
    public static List<TopicEntity> getTopicCacheList() {
        // Double-brace initialization: the outer braces declare the anonymous subclass and the
        // inner braces are its instance initializer. Each add below therefore runs during
        // construction, top to bottom, and the list is complete before the method returns it.
        return new ArrayList<TopicEntity>() {{
            // Index 0 carries the largest key, 20180119. The keys then fall by exactly one per
            // entry, down to 20180101 at index 18, so a key equals 20180119 minus its index; for
            // example index 3 has 20180116. The arguments are, in order: background path, key, two
            // color strings, flag, title, description and images. Both fourteen-string buildLocal
            // calls are positional: three Chinese strings, then English, Korean, German, Spanish,
            // French, Italian, Japanese, Portuguese, Romanian, Russian and Ukrainian. Inserting or
            // dropping one string shifts every later language by one slot.
            add(Constants.buildCache("topic_select/topic-zhuti_143_2-bg.png", 20180119, "#62C2FF", "#2B89C5_1", 1
                    , Constants.buildLocal("奇幻冬季", "奇幻冬季", "奇幻冬季",
                    "Magical Winter",
                    "환상적인 겨울",
                    "Magischer Winter",
                    "Invierno Mágico",
                    "Hiver Magique",
                    "Inverno Magico",
                    "魔法の冬",
                    "Inverno Mágico",
                    "Iarna magică",
                    "Волшебная зима",
                    "Чарівна зима"
            )
                    , Constants.buildLocal("雪夜中的圣诞奇缘，伴随着温暖与欢笑。", "雪夜中的圣诞奇缘，伴随着温暖与欢笑。", "雪夜中的圣诞奇缘，伴随着温暖与欢笑。",
                    "A Christmas fairy tale in the snowy night, filled with warmth and laughter.",
                    "눈 내리는 밤의 크리스마스 동화, 따뜻함과 웃음이 가득합니다.",
                    "Ein Weihnachtsmärchen in der verschneiten Nacht, gefüllt mit Wärme und Lachen.",
                    "Un cuento de Navidad en la noche nevada, lleno de calor y risas.",
                    "Un conte de Noël dans la nuit enneigée, rempli de chaleur et de rires.",
                    "Una fiaba di Natale nella notte innevata, piena di calore e risate.",
                    "雪の夜のクリスマスの物語、温かさと笑いに満ちています。",
                    "Um conto de Natal na noite nevada, cheio de calor e risadas.",
                    "Povestea de Crăciun într-o noapte de zăpadă, cu căldură și râsete",
                    "Рождественская сказка в снежную ночь, наполненная теплом и смехом.",
                    "Різдвяна казка в сніжну ніч, сповнена теплом і сміхом")
                    , new ArrayList<TopicImage>() {{
                // Two-argument buildLocal takes an image key and its asset path, and its result is
                // added to a List<TopicImage>. The path is the folder topic_select/, then the key,
                // then .png; for example topic-zhuti_143_1 gives
                // topic_select/topic-zhuti_143_1.png.
                add(Constants.buildLocal("topic-zhuti_143_1", "topic_select/topic-zhuti_143_1.png"));
                // The second image's stem, topic-zhuti_143_2, is the one reused in this entry's
                // background path with -bg appended.
                add(Constants.buildLocal("topic-zhuti_143_2", "topic_select/topic-zhuti_143_2.png"));
                add(Constants.buildLocal("topic-zhuti_143_3", "topic_select/topic-zhuti_143_3.png"));
                add(Constants.buildLocal("topic-zhuti_143_4", "topic_select/topic-zhuti_143_4.png"));
                add(Constants.buildLocal("topic-zhuti_143_5", "topic_select/topic-zhuti_143_5.png"));
                // This six-image list ends at number 6. Adding a seventh means one more add with
                // the next number and a matching asset file.
                add(Constants.buildLocal("topic-zhuti_143_6", "topic_select/topic-zhuti_143_6.png"));

            }}
                    ));
            // Index 1, key 20180118, which is 20180119 minus 1. It uses the same two color strings
            // and folder as index 0 but passes flag 2 instead of 1. Its background,
            // topic-zhuti_144_4-bg.png, shares its stem with the fourth of the eight images below
            // rather than the first.
            add(Constants.buildCache("topic_select/topic-zhuti_144_4-bg.png", 20180118, "#62C2FF", "#2B89C5_1", 2
                    , Constants.buildLocal("暖冬圣诞", "暖冬聖誕", "暖冬聖誕",
                    "Warm Winter Christmas",
                    "따뜻한 겨울 크리스마스",
                    "Warme Winterweihnacht",
                    "Navidad Invernal Cálida",
                    "Noël d'hiver chaleureux",
                    "Natale Invernale Caldo",
                    "暖かな冬のクリスマス",
                    "Natal de Inverno Quente",
                    "Crăciun cald pe timp de iarnă",
                    "Теплое зимнее Рождество",
                    "Тепле Різдво в зимову пору"
            )
                    , Constants.buildLocal("温馨壁炉旁，洋溢着节日的欢乐与家的温暖。", "溫馨壁爐旁，洋溢著節日的歡樂與家的溫暖。", "溫馨壁爐旁，洋溢著節日的歡樂與家的溫暖。",
                    "By the cozy fireplace, filled with festive joy and the warmth of home.",
                    "아늑한 벽난로 옆에서, 축제의 기쁨과 집의 따뜻함이 가득합니다.",
                    "Am gemütlichen Kamin, erfüllt von festlicher Freude und häuslicher Wärme.",
                    "Junto a la acogedora chimenea, lleno de alegría festiva y calor hogareño.",
                    "Près de la cheminée chaleureuse, rempli de joie festive et de la chaleur de la maison.",
                    "Accanto al camino accogliente, pieno di gioia festiva e calore di casa.",
                    "居心地の良い暖炉のそばで、祝祭の喜びと家の温かさに満たされています。",
                    "Ao lado da lareira aconchegante, cheio de alegria festiva e calor de lar.",
                    "La un șemineu călduros, plin de veselie și căldura sărbătorilor acasă",
                    "Уютно у камина, наполненного праздничной радостью и теплом дома.",
                    "Теплий вогонь каміна, наповнений святковим настроєм і теплом дому")
                    , new ArrayList<TopicImage>() {{
                // Eight images, keys topic-zhuti_144_1 through topic-zhuti_144_8, each mapped to
                // topic_select/ plus the key plus .png.
                add(Constants.buildLocal("topic-zhuti_144_1", "topic_select/topic-zhuti_144_1.png"));
                add(Constants.buildLocal("topic-zhuti_144_2", "topic_select/topic-zhuti_144_2.png"));
                add(Constants.buildLocal("topic-zhuti_144_3", "topic_select/topic-zhuti_144_3.png"));
                add(Constants.buildLocal("topic-zhuti_144_4", "topic_select/topic-zhuti_144_4.png"));
                add(Constants.buildLocal("topic-zhuti_144_5", "topic_select/topic-zhuti_144_5.png"));
                add(Constants.buildLocal("topic-zhuti_144_6", "topic_select/topic-zhuti_144_6.png"));
                add(Constants.buildLocal("topic-zhuti_144_7", "topic_select/topic-zhuti_144_7.png"));
                // This entry is one of four with eight images, at indices 1, 2, 4 and 17; the
                // other fifteen entries have six.
                add(Constants.buildLocal("topic-zhuti_144_8", "topic_select/topic-zhuti_144_8.png"));
            }}
                    ));
            // Index 2, key 20180117, flag 2. The background topic-zhuti_142_6-bg.png takes its
            // stem from the sixth of this entry's eight images. In this entry all three Chinese
            // slots of both the title and the description hold the same string, and they are
            // passed exactly as written.
            add(Constants.buildCache("topic_select/topic-zhuti_142_6-bg.png", 20180117, "#62C2FF", "#2B89C5_1", 2
                    , Constants.buildLocal("田园丰收", "田园丰收", "田园丰收",
                    "Countryside Harvest",
                    "전원의 수확",
                    "Ländliche Ernte",
                    "Cosecha del Campo",
                    "Récolte de la Campagne",
                    "Raccolto di Campagna",
                    "田園収穫",
                    "Colheita no Campo",
                    "Recolta de toamnă la țară",
                    "Сельский урожай",
                    "Сільське свято врожаю")
                    , Constants.buildLocal("在金秋的田野间，共享收获的欢乐与温暖。", "在金秋的田野间，共享收获的欢乐与温暖。", "在金秋的田野间，共享收获的欢乐与温暖。",
                    "In the golden autumn fields, share the joy and warmth of harvest.",
                    "황금빛 가을 들판에서 수확의 기쁨과 따뜻함을 나누세요.",
                    "In den goldenen Herbstfeldern die Freude und Wärme der Ernte teilen.",
                    "En los campos dorados del otoño, comparte la alegría y el calor de la cosecha.",
                    "Dans les champs dorés de l'automne, partagez la joie et la chaleur de la récolte.",
                    "Nei campi dorati d'autunno, condividi la gioia e il calore del raccolto.",
                    "黄金の秋の野原で、収穫の喜びと温かさを分かち合いましょう。",
                    "Nos campos dourados do outono, compartilhe a alegria e o calor da colheita.",
                    "Împărtășește bucuria și căldura recoltei în câmpurile de toamnă",
                    "На золотых осенних полях делитесь радостью и теплом урожая.",
                    "Розділімо радість і тепло врожаю на золотих осінніх полях")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_142_1 to topic-zhuti_142_8 are added in ascending order, which
                // is also their order in the resulting image list.
                add(Constants.buildLocal("topic-zhuti_142_1", "topic_select/topic-zhuti_142_1.png"));
                add(Constants.buildLocal("topic-zhuti_142_2", "topic_select/topic-zhuti_142_2.png"));
                add(Constants.buildLocal("topic-zhuti_142_3", "topic_select/topic-zhuti_142_3.png"));
                add(Constants.buildLocal("topic-zhuti_142_4", "topic_select/topic-zhuti_142_4.png"));
                add(Constants.buildLocal("topic-zhuti_142_5", "topic_select/topic-zhuti_142_5.png"));
                add(Constants.buildLocal("topic-zhuti_142_6", "topic_select/topic-zhuti_142_6.png"));
                add(Constants.buildLocal("topic-zhuti_142_7", "topic_select/topic-zhuti_142_7.png"));
                // Eighth and last image of index 2. The number after the last underscore runs from
                // 1 to 8 with no gaps.
                add(Constants.buildLocal("topic-zhuti_142_8", "topic_select/topic-zhuti_142_8.png"));
            }}
                    ));
            // Index 3, key 20180116, flag 1. Flag 1 appears exactly where the index is a multiple
            // of three (0, 3, 6, 9, 12, 15 and 18), which is seven entries; the other twelve pass
            // 2. For example index 4 gets 2 and index 6 gets 1.
            add(Constants.buildCache("topic_select/topic-zhuti_139_5-bg.png", 20180116, "#62C2FF", "#2B89C5_1", 1
                    , Constants.buildLocal("快乐万圣节", "快樂萬聖節", "快樂萬聖節",
                    "Happy Halloween",
                    "해피 할로윈",
                    "Fröhliches Halloween",
                    "Feliz Halloween",
                    "Joyeux Halloween",
                    "Felice Halloween",
                    "ハッピー ハロウィーン",
                    "Feliz Halloween",
                    "Halloween vesel",
                    "Счастливого Хэллоуина",
                    "Веселий Хелловін"
            )
                    , Constants.buildLocal("萌趣幽灵，欢乐南瓜，开启惊喜冒险！", "萌趣幽靈，歡樂南瓜，開啟驚喜冒險！", "萌趣幽靈，歡樂南瓜，開啟驚喜冒險！",
                    "Cute ghosts and joyful pumpkins for a surprising adventure!",
                    "귀여운 유령과 기쁜 호박으로 놀라운 모험을 시작하세요!",
                    "Niedliche Geister und fröhliche Kürbisse für ein überraschendes Abenteuer!",
                    "Fantasmas adorables y calabazas alegres para una aventura sorprendente!",
                    "Fantômes mignons et citrouilles joyeuses pour une aventure surprenante!",
                    "Fantasmi carini e zucche gioiose per un'avventura sorprendente!",
                    "かわいい幽霊と楽しいかぼちゃで驚きの冒険を始めましょう！",
                    "Fantasmas fofos e abóboras alegres para uma aventura surpreendente!",
                    "Fantome adorabile și dovleci veseli, pentru o aventură de Halloween",
                    "Милые привидения и веселые тыквы для удивительного приключения!",
                    "Милий привиди і веселий гарбуз, для захоплюючих пригод Хелловіну")
                    , new ArrayList<TopicImage>() {{
                // Six images for index 3, keys topic-zhuti_139_1 to topic-zhuti_139_6. The
                // background path reuses the stem of number 5.
                add(Constants.buildLocal("topic-zhuti_139_1", "topic_select/topic-zhuti_139_1.png"));
                add(Constants.buildLocal("topic-zhuti_139_2", "topic_select/topic-zhuti_139_2.png"));
                add(Constants.buildLocal("topic-zhuti_139_3", "topic_select/topic-zhuti_139_3.png"));
                add(Constants.buildLocal("topic-zhuti_139_4", "topic_select/topic-zhuti_139_4.png"));
                add(Constants.buildLocal("topic-zhuti_139_5", "topic_select/topic-zhuti_139_5.png"));
                // Last of six. Counting from topic-zhuti_139_1, this list holds six TopicImage
                // entries.
                add(Constants.buildLocal("topic-zhuti_139_6", "topic_select/topic-zhuti_139_6.png"));
            }}
                    ));
            // Index 4, key 20180115, flag 2, and the last entry using the color pair
            // "#62C2FF"/"#2B89C5_1" that indices 0 to 4 share. It has eight images, and its
            // background reuses the stem of number 4.
            add(Constants.buildCache("topic_select/topic-zhuti_140_4-bg.png", 20180115, "#62C2FF", "#2B89C5_1", 2
                    , Constants.buildLocal("炫彩万圣节", "炫彩萬聖節", "炫彩萬聖節",
                    "Colorful Halloween",
                    "컬러풀한 할로윈",
                    "Bunter Halloween",
                    "Halloween Colorido",
                    "Halloween Coloré",
                    "Halloween Colorato",
                    "カラフルなハロウィーン",
                    "Halloween Colorido",
                    "Halloween plin de culoare și magie",
                    "Яркий Хэллоуин",
                    "Яскравий Хелловін з магією"
            )
                    , Constants.buildLocal("奇幻光影，彩色鬼怪，打造梦幻万圣夜！", "奇幻光影，彩色鬼怪，打造夢幻萬聖夜！", "奇幻光影，彩色鬼怪，打造夢幻萬聖夜！",
                    "Fantastic lights and colorful ghosts to create a dreamy Halloween night!",
                    "환상적인 조명과 알록달록한 유령으로 꿈같은 할로윈 밤을 만들어보세요!",
                    "Fantastische Lichter und bunte Geister für eine traumhafte Halloween-Nacht!",
                    "Luces fantásticas y fantasmas coloridos para crear una noche de Halloween de ensueño!",
                    "Lumières fantastiques et fantômes colorés pour créer une nuit d'Halloween féerique !",
                    "Luci fantastiche e fantasmi colorati per creare una notte di Halloween da sogno!",
                    "幻想的な光とカラフルなゴーストで夢のようなハロウィーンの夜を作ろう！",
                    "Luzes fantásticas e fantasmas coloridos para criar uma noite de Halloween dos sonhos!",
                    "Lumină și umbre magice, monștri colorati, pentru o noapte de Halloween de neuitat",
                    "Фантастические огни и яркие призраки создадут волшебную ночь Хэллоуина!",
                    "Чарівні світло і тіні, кольорові монстри, створюючи казкову ніч Хелловіну")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_140_1 to topic-zhuti_140_8, all under topic_select/.
                add(Constants.buildLocal("topic-zhuti_140_1", "topic_select/topic-zhuti_140_1.png"));
                add(Constants.buildLocal("topic-zhuti_140_2", "topic_select/topic-zhuti_140_2.png"));
                add(Constants.buildLocal("topic-zhuti_140_3", "topic_select/topic-zhuti_140_3.png"));
                add(Constants.buildLocal("topic-zhuti_140_4", "topic_select/topic-zhuti_140_4.png"));
                add(Constants.buildLocal("topic-zhuti_140_5", "topic_select/topic-zhuti_140_5.png"));
                add(Constants.buildLocal("topic-zhuti_140_6", "topic_select/topic-zhuti_140_6.png"));
                add(Constants.buildLocal("topic-zhuti_140_7", "topic_select/topic-zhuti_140_7.png"));
                // Eighth image of index 4, making it the third eight-image entry after indices 1
                // and 2.
                add(Constants.buildLocal("topic-zhuti_140_8", "topic_select/topic-zhuti_140_8.png"));
            }}
                    ));
            // Index 5, key 20180114, flag 2. Here the color pair changes to "#7794FF"/"#81A2FF",
            // which indices 7 and 9 also use. Colors are written out per entry with no shared
            // constant, so changing one theme's colors means editing each entry that uses them.
            add(Constants.buildCache("topic/topic-zhuti_141_2-bg.png", 20180114, "#7794FF", "#81A2FF", 2
                    , Constants.buildLocal("丰收之宴", "丰收之宴", "丰收之宴",
                    "Harvest Feast",
                    "수확의 축제",
                    "Erntefest",
                    "Festín de la Cosecha",
                    "Festin de la Récolte",
                    "Festa del Raccolto",
                    "収穫の宴",
                    "Festa da Colheita",
                    "Sărbătoarea recoltei",
                    "Праздник урожая",
                    "Свято врожаю")
                    , Constants.buildLocal("庆祝感恩的时刻，共享丰收的喜悦。", "庆祝感恩的时刻，共享丰收的喜悦。", "庆祝感恩的时刻，共享丰收的喜悦。",
                    "Celebrate the moment of gratitude, share the joy of harvest.",
                    "감사의 순간을 축하하며, 수확의 기쁨을 나눕니다.",
                    "Feiern Sie den Moment der Dankbarkeit, teilen Sie die Freude der Ernte.",
                    "Celebre el momento de gratitud, comparta la alegría de la cosecha.",
                    "Célébrez le moment de gratitude, partagez la joie de la récolte.",
                    "Celebra il momento della gratitudine, condividi la gioia del raccolto.",
                    "感謝の時を祝い、収穫の喜びを分かち合いましょう。",
                    "Celebre o momento de gratidão, compartilhe a alegria da colheita.",
                    "Momentul de recunoștință, împărtășind bucuria recoltei",
                    "Отпразднуйте момент благодарности, разделите радость урожая.",
                    "Святкування моменту вдячності, поділяючи радість врожаю")
                    , new ArrayList<TopicImage>() {{
                // Six images, keys topic-zhuti_141_1 to topic-zhuti_141_6. Each path is
                // topic_select/ followed by the key and .png.
                add(Constants.buildLocal("topic-zhuti_141_1", "topic_select/topic-zhuti_141_1.png"));
                add(Constants.buildLocal("topic-zhuti_141_2", "topic_select/topic-zhuti_141_2.png"));
                add(Constants.buildLocal("topic-zhuti_141_3", "topic_select/topic-zhuti_141_3.png"));
                add(Constants.buildLocal("topic-zhuti_141_4", "topic_select/topic-zhuti_141_4.png"));
                add(Constants.buildLocal("topic-zhuti_141_5", "topic_select/topic-zhuti_141_5.png"));
                // Last image of index 5. The background stem for this entry is number 2,
                // topic-zhuti_141_2.
                add(Constants.buildLocal("topic-zhuti_141_6", "topic_select/topic-zhuti_141_6.png"));
            }}
                    ));
            // Index 6, key 20180113, flag 1 because 6 is a multiple of three. This is the first
            // entry whose keys use a hex-style stem. Its background, topic/topic-73146bcf-bg.png,
            // carries no image number, and its image keys join the stem and number with a hyphen
            // rather than an underscore.
            add(Constants.buildCache("topic/topic-73146bcf-bg.png", 20180113, "#62C2FF", "#2B89C5", 1
                    , Constants.buildLocal("美丽的曼陀罗", "美麗的曼陀羅", "美麗的曼陀羅",
                    "Beautiful Mandala",
                    "아름다운 만다라",
                    "Schönes Mandala",
                    "Mandala Hermoso",
                    "Magnifique Mandala",
                    "Bellissimo Mandala",
                    "美しきマンダラ",
                    "Bela Mandala",
                    "Mandală frumoasă",
                    "Красивая мандала",
                    "Розкішна мандала"
            )
                    , Constants.buildLocal("圆形的曼陀罗图案，具有美好的“适意”，见到它的人都会感到愉悦 。", "圓形的曼陀羅圖案，具有美好的“適意”，見到它的人都會感到愉悅 。", "圓形的曼陀羅圖案，具有美好的“適意”，見到它的人都會感到愉悅 。",
                    "The round mandala pattern holds a wonderful idea of 'comfort' that inspires joy in those who see it.",
                    "원형 만다라 패턴은 아름답고 '좋은' 의미가 있어 보는 사람마다 행복을 느낍니다.",
                    "Das runde Mandala-Muster enthält eine wunderbare Idee von \"Trost\", die bei denjenigen, die es sehen, Freude hervorruft.",
                    "El patrón de mandala redondo tiene una maravillosa idea de 'comodidad' que inspira alegría a quienes lo ven.",
                    "Le motif rond du mandala renferme une merveilleuse idée de \"confort\" qui inspire la joie à ceux qui le voient.",
                    "Il motivo rotondo del mandala racchiude una meravigliosa idea di 'comfort' che ispira gioia in chi lo vede.",
                    "丸い形状のマンダラ模様には、見る人を楽しませるという素敵な「思い」が込められている。",
                    "O padrão redondo de mandala contém uma ideia maravilhosa de 'conforto' que inspira alegria em quem o vê.",
                    "Modelul rotund de mandală oferă o senzație minunată de alinare, care aduce bucurie celor care o văd.",
                    "Круглый узор мандалы несет в себе замечательную идею \"комфорта\", которая вселяет радость в тех, кто её видит.",
                    "Круглоподібний візерунок мандали наповнює всіх, хто на нього не подивиться, теплим відчуттям затишку.")
                    , new ArrayList<TopicImage>() {{
                // Hex-style entries keep both key and path under topic/; for example
                // topic-73146bcf-1 gives topic/topic-73146bcf-1.png.
                add(Constants.buildLocal("topic-73146bcf-1", "topic/topic-73146bcf-1.png"));
                add(Constants.buildLocal("topic-73146bcf-2", "topic/topic-73146bcf-2.png"));
                add(Constants.buildLocal("topic-73146bcf-3", "topic/topic-73146bcf-3.png"));
                add(Constants.buildLocal("topic-73146bcf-4", "topic/topic-73146bcf-4.png"));
                add(Constants.buildLocal("topic-73146bcf-5", "topic/topic-73146bcf-5.png"));
                // Sixth and last image of index 6. Hex-style entries in this list all have six
                // images.
                add(Constants.buildLocal("topic-73146bcf-6", "topic/topic-73146bcf-6.png"));
            }}

                    ));
            // Index 7, key 20180112, flag 2, using the same color pair as indices 5 and 9. Several
            // title strings share one source line here; that layout does not matter, because only
            // the count of fourteen and their order decide which language each string fills.
            add(Constants.buildCache("topic_select/topic-zhuti_mwkk_2-bg.png", 20180112, "#7794FF", "#81A2FF", 2
                    , Constants.buildLocal("美味可口", "美味可口", "美味可口", "Tasty",
                    "맛있는", "Lecker", "Sabroso",
                    "Savoureux", "Gustoso", "美味しくて美味しい",
                    "Saboroso", "Gustos și delicios",
                    "Вкусный", "Смачний та апетитний")
                    , Constants.buildLocal("美食家的偏爱，美味可口的滋味", "美食家的偏愛，美味可口的滋味",
                    "美食家的偏愛，美味可口的滋味",
                    "Gourmet's preference, delicious taste",
                    "미식가의 취향, 맛있는 맛",
                    "Die Vorliebe des Gourmets, köstlicher Geschmack",
                    "Preferencia de los gourmets, sabor delicioso",
                    "La préférence des gourmets, un goût délicieux",
                    "Preferenza dei buongustai, gusto delizioso",
                    "グルメな人気者、おいしい味わい",
                    "Preferência dos gourmets, sabor delicioso",
                    "Preferințele unui gurmand, gusturi delicioase",
                    "Предпочтение гурманов, восхитительный вкус",
                    "Улюблені страви гурмана, смачні смаколики")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_mwkk_1 to topic-zhuti_mwkk_6 under topic_select/. The
                // background reuses number 2.
                add(Constants.buildLocal("topic-zhuti_mwkk_1", "topic_select/topic-zhuti_mwkk_1.png"));
                add(Constants.buildLocal("topic-zhuti_mwkk_2", "topic_select/topic-zhuti_mwkk_2.png"));
                add(Constants.buildLocal("topic-zhuti_mwkk_3", "topic_select/topic-zhuti_mwkk_3.png"));
                add(Constants.buildLocal("topic-zhuti_mwkk_4", "topic_select/topic-zhuti_mwkk_4.png"));
                add(Constants.buildLocal("topic-zhuti_mwkk_5", "topic_select/topic-zhuti_mwkk_5.png"));
                // Last of six for index 7.
                add(Constants.buildLocal("topic-zhuti_mwkk_6", "topic_select/topic-zhuti_mwkk_6.png"));
            }}
                    ));
            // Index 8, key 20180111, flag 2. This is the first use of the color pair
            // "#63BAF6"/"#7AC9F4", which indices 10 and 12 repeat. The background reuses image
            // number 3 of this entry.
            add(Constants.buildCache("topic_select/topic-zhuti_mlcs_3-bg.png", 20180111, "#63BAF6", "#7AC9F4", 2
                    , Constants.buildLocal("美丽传说", "美麗傳說", "美麗傳說", "Beautiful legends",
                    "아름다운 전설", "Schöne Legenden",
                    "Hermosas leyendas", "De belles légendes",
                    "Belle leggende", "美しい伝説", "Lendas bonitas",
                    "Legenda frumoasă",
                    "Красивые легенды", "Красива легенда")
                    , Constants.buildLocal("海洋的传说，爱情的故事", "海洋的傳說，愛情的故事", "海洋的傳說，愛情的故事",
                    "The legend of the ocean, the story of love",
                    "바다의 전설, 사랑의 이야기",
                    "Die Legende des Ozeans, die Geschichte der Liebe",
                    "La leyenda del océano, la historia del amor",
                    "La légende de l'océan, l'histoire de l'amour",
                    "La leggenda dell'oceano, la storia dell'amore",
                    "海の伝説、愛の物語",
                    "A lenda do oceano, a história de amor",
                    "Legendele oceanului, poveștile iubirii",
                    "Легенда об океане, история любви",
                    "Легенди океану, історії любові")
                    , new ArrayList<TopicImage>() {{
                // Six images, keys topic-zhuti_mlcs_1 to topic-zhuti_mlcs_6, each mapped to
                // topic_select/ plus key plus .png.
                add(Constants.buildLocal("topic-zhuti_mlcs_1", "topic_select/topic-zhuti_mlcs_1.png"));
                add(Constants.buildLocal("topic-zhuti_mlcs_2", "topic_select/topic-zhuti_mlcs_2.png"));
                add(Constants.buildLocal("topic-zhuti_mlcs_3", "topic_select/topic-zhuti_mlcs_3.png"));
                add(Constants.buildLocal("topic-zhuti_mlcs_4", "topic_select/topic-zhuti_mlcs_4.png"));
                add(Constants.buildLocal("topic-zhuti_mlcs_5", "topic_select/topic-zhuti_mlcs_5.png"));
                // Final image of index 8.
                add(Constants.buildLocal("topic-zhuti_mlcs_6", "topic_select/topic-zhuti_mlcs_6.png"));
            }}
                    ));
            // Index 9, key 20180110, flag 1 because 9 is a multiple of three. It is the second
            // hex-style entry, with background topic/topic-92462ff7-bg.png, and it uses the
            // "#7794FF"/"#81A2FF" pair for the third and last time.
            add(Constants.buildCache("topic/topic-92462ff7-bg.png", 20180110, "#7794FF", "#81A2FF", 1
                    , Constants.buildLocal("春天的花朵", "春天的花朵", "春天的花朵", "Spring Flowers",
                    "봄꽃", "Frühlingsblumen", "Flores de Primavera",
                    "Fleurs de Printemps", "Fiori di Primavera", "春の花々",
                    "Flores de Primavera", "Flori de primăvară",
                    "Весенние цветы", "Весняні квіти")
                    , Constants.buildLocal("春天来了，姹紫嫣红的花朵都开始盛开了，真好看！", "春天來了，奼紫嫣紅的花朵都開始盛開了，真好看！",
                    "春天來了，奼紫嫣紅的花朵都開始盛開了，真好看！",
                    "Spring is here and beautiful flowers of every color are beginning to bloom!",
                    "봄이 되니 형형색색의 꽃이 피어나 정말 아름답네요!",
                    "Der Frühling ist da, und schöne Blumen beginnen in allen Farben zu blühen!",
                    "¡La primavera está aquí y hermosas flores de todos los colores comienzan a florecer!",
                    "Le printemps est là et de magnifiques fleurs de toutes les couleurs commencent à apparaître !",
                    "La primavera è arrivata e stanno iniziando a sbocciare splendidi fiori di ogni colore!",
                    "春になり、美しい花々が咲き始めた。なんて美しいんだろう！",
                    "A primavera chegou e as belas flores de todas as cores estão começando a desabrochar!",
                    "Primăvara a sosit, flori frumoase de toate culorile încep să înflorească!",
                    "Наступила весна, начинают распускаться прекрасные цветы всех цветов радуги!",
                    "Весна вже прийшла, і квіти усіх можливих кольорів вже починають розпускатися!")
                    , new ArrayList<TopicImage>() {{
                // Hex-style keys topic-92462ff7-1 to topic-92462ff7-6, each with path topic/ plus
                // key plus .png.
                add(Constants.buildLocal("topic-92462ff7-1", "topic/topic-92462ff7-1.png"));
                add(Constants.buildLocal("topic-92462ff7-2", "topic/topic-92462ff7-2.png"));
                add(Constants.buildLocal("topic-92462ff7-3", "topic/topic-92462ff7-3.png"));
                add(Constants.buildLocal("topic-92462ff7-4", "topic/topic-92462ff7-4.png"));
                add(Constants.buildLocal("topic-92462ff7-5", "topic/topic-92462ff7-5.png"));
                // Last of six for index 9.
                add(Constants.buildLocal("topic-92462ff7-6", "topic/topic-92462ff7-6.png"));
            }}

                    ));
            // Index 10, key 20180109, flag 2, using the "#63BAF6"/"#7AC9F4" pair again. The
            // background reuses the stem of image 4, topic-zhuti_aqsy_4.
            add(Constants.buildCache("topic_select/topic-zhuti_aqsy_4-bg.png", 20180109, "#63BAF6", "#7AC9F4", 2
                    , Constants.buildLocal("爱情盛宴", "愛情盛宴", "愛情盛宴", "Love feast",
                    "사랑의 잔치", "Liebesschmaus",
                    "Festín de amor", "Fête de l'amour",
                    "Festa dell'amore", "愛のごちそう",
                    "Festa do amor", "O sărbătoare a iubirii",
                    "Праздник любви", "Святкування любові")
                    , Constants.buildLocal("相守一生，感恩相伴的开始", "相守壹生，感恩相伴的開始", "相守壹生，感恩相伴的開始",
                    "Staying in touch for life, begin to be grateful for companionship",
                    "평생 연락을 유지하고 동반자 관계에 감사하기 시작하십시오.",
                    "Ein Leben lang in Kontakt bleiben, anfangen, für die Gesellschaft dankbar zu sein",
                    "Mantener el contacto de por vida, empezar a agradecer la compañía",
                    "Rester en contact pour la vie, commencer à être reconnaissant pour la compagnie.",
                    "Rimanere in contatto per tutta la vita, iniziare a essere grati per la compagnia",
                    "生涯を共にする、伴侶のありがたい門出",
                    "Mantendo-se em contacto para a vida, começa a ser grato pelo companheirismo",
                    "O viață de iubire, începutul unui drum comun",
                    "Оставаясь на всю жизнь, начните быть благодарным за дружеское общение",
                    "Прожити разом все життя, подяка за початок спільного шляху")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_aqsy_1 to topic-zhuti_aqsy_6 in ascending order under
                // topic_select/.
                add(Constants.buildLocal("topic-zhuti_aqsy_1", "topic_select/topic-zhuti_aqsy_1.png"));
                add(Constants.buildLocal("topic-zhuti_aqsy_2", "topic_select/topic-zhuti_aqsy_2.png"));
                add(Constants.buildLocal("topic-zhuti_aqsy_3", "topic_select/topic-zhuti_aqsy_3.png"));
                add(Constants.buildLocal("topic-zhuti_aqsy_4", "topic_select/topic-zhuti_aqsy_4.png"));
                add(Constants.buildLocal("topic-zhuti_aqsy_5", "topic_select/topic-zhuti_aqsy_5.png"));
                // Sixth and last image of index 10.
                add(Constants.buildLocal("topic-zhuti_aqsy_6", "topic_select/topic-zhuti_aqsy_6.png"));
            }}

                    ));
            // Index 11, key 20180108, flag 2. This is the first use of the "#5281D8"/"#639AFF"
            // pair, repeated at indices 13 and 15. The title's fourteen strings include repeated
            // values across languages, which are stored as separate positional arguments all the
            // same.
            add(Constants.buildCache("topic_select/topic-zhuti_hd_3-bg.png", 20180108, "#5281D8", "#639AFF", 2
                    , Constants.buildLocal("蝴蝶", "蝴蝶", "蝴蝶", "Butterfly",
                    "나비", "Schmetterling", "Mariposa", "Papillon",
                    "Farfalla", "バタフライ", "Butterfly", "Fluturele",
                    "Бабочка", "Метелик")
                    , Constants.buildLocal("充满生命力和美感的生物", "充滿生命力和美感的生物", "充滿生命力和美感的生物",
                    "A creature full of life and beauty",
                    "생명과 아름다움으로 가득한 생명체",
                    "Ein Geschöpf voller Leben und Schönheit",
                    "Una criatura llena de vida y belleza",
                    "Une créature pleine de vie et de beauté",
                    "Una creatura piena di vita e bellezza",
                    "生命力と美しさに溢れた生き物",
                    "Uma criatura cheia de vida e beleza",
                    "Creatură plină de viață și frumusețe",
                    "Существо, полное жизни и красоты",
                    "Живе і красиве створіння")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_hd_1 to topic-zhuti_hd_6. The background
                // topic-zhuti_hd_3-bg.png reuses number 3.
                add(Constants.buildLocal("topic-zhuti_hd_1", "topic_select/topic-zhuti_hd_1.png"));
                add(Constants.buildLocal("topic-zhuti_hd_2", "topic_select/topic-zhuti_hd_2.png"));
                add(Constants.buildLocal("topic-zhuti_hd_3", "topic_select/topic-zhuti_hd_3.png"));
                add(Constants.buildLocal("topic-zhuti_hd_4", "topic_select/topic-zhuti_hd_4.png"));
                add(Constants.buildLocal("topic-zhuti_hd_5", "topic_select/topic-zhuti_hd_5.png"));
                // Last image of index 11.
                add(Constants.buildLocal("topic-zhuti_hd_6", "topic_select/topic-zhuti_hd_6.png"));
            }}

                    ));
            // Index 12, key 20180107, flag 1 because 12 is a multiple of three. It is the third
            // hex-style entry, with background topic/topic-9d8be09d-bg.png, and the last to use
            // the "#63BAF6"/"#7AC9F4" pair.
            add(Constants.buildCache("topic/topic-9d8be09d-bg.png", 20180107, "#63BAF6", "#7AC9F4", 1
                    , Constants.buildLocal("快乐的圣诞节", "快樂的聖誕節", "快樂的聖誕節",
                    "A Merry Christmas",
                    "메리 크리스마스",
                    "Eine fröhliche Weihnachten",
                    "Una Feliz Navidad",
                    "Un Joyeux Noël",
                    "Un Buon Natale",
                    "楽しいクリスマス",
                    "Um Feliz Natal",
                    "Crăciun Fericit",
                    "Счастливого Рождества",
                    "Веселе Різдво"
            )
                    , Constants.buildLocal("圣诞节到了，圣诞老人都准备了什么样的礼物呢？", "聖誕節到了，聖誕老人都準備了什麼樣的禮物呢？", "聖誕節到了，聖誕老人都準備了什麼樣的禮物呢？",
                    "Christmas is here. What presents has Santa prepared for you?",
                    "크리스마스에 산타가 무슨 선물을 준비했을까요?",
                    "Weihnachten ist da. Welche Geschenke mag der Weihnachtsmann für dich vorbereitet haben?",
                    "La Navidad está aquí. ¿Qué regalos te ha preparado Papá Noel?",
                    "Noël est arrivé. Quels sont les cadeaux que le Père Noël vous a préparés ?",
                    "Il Natale è arrivato. Che regali ti ha preparato Babbo Natale?",
                    "クリスマスの季節がやってきた。サンタさんはどんなプレゼントを用意してくれるのだろう？",
                    "O Natal chegou. Quais presentes o Papai Noel preparou pra você?",
                    "A sosit Crăciunul. Ce cadouri ți-a pregătit Moșul?",
                    "Рождество уже наступило. Какие подарки приготовил для вас Санта?",
                    "Різдво прийшло. Які подарунки приготував для вас Санта?")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-9d8be09d-1 to topic-9d8be09d-6, paths under topic/.
                add(Constants.buildLocal("topic-9d8be09d-1", "topic/topic-9d8be09d-1.png"));
                add(Constants.buildLocal("topic-9d8be09d-2", "topic/topic-9d8be09d-2.png"));
                add(Constants.buildLocal("topic-9d8be09d-3", "topic/topic-9d8be09d-3.png"));
                add(Constants.buildLocal("topic-9d8be09d-4", "topic/topic-9d8be09d-4.png"));
                add(Constants.buildLocal("topic-9d8be09d-5", "topic/topic-9d8be09d-5.png"));
                // Sixth and final image of index 12.
                add(Constants.buildLocal("topic-9d8be09d-6", "topic/topic-9d8be09d-6.png"));
            }}

                    ));
            // Index 13, key 20180106, flag 2, with the "#5281D8"/"#639AFF" pair. The background
            // reuses image 3, topic-zhuti_tx2_3. Several title slots repeat the same string, and
            // each still occupies its own position.
            add(Constants.buildCache("topic_select/topic-zhuti_tx2_3-bg.png", 20180106, "#5281D8", "#639AFF", 2
                    , Constants.buildLocal("头像Ⅱ", "頭像Ⅱ", "頭像Ⅱ", "Avatar II",
                    "아바타 II", "Avatar II", "Avatar II", "Avatar II", "Avatar II",
                    "アバター II", "Avatar II", "Portretul unei femei la modă",
                    "Аватар II", "Портрет модної жінки")
                    , Constants.buildLocal("时尚女性，新潮品味", "時尚女性，新潮品味", "時尚女性，新潮品味",
                    "Fashionable women, new trendy taste",
                    "세련된 여성, 새로운 유행의 취향",
                    "Modische Frauen, neuer trendiger Geschmack",
                    "Mujeres a la moda, nuevo gusto trendy",
                    "Femmes à la mode, nouveaux goûts",
                    "Donne alla moda, nuovi gusti di tendenza",
                    "新しいテイストのファッショナブルな女性たち",
                    "Mulheres da moda, novo gosto da moda",
                    "Femeie la modă, cu gust rafinat",
                    "Модные женщины, новый модный вкус",
                    "Модна жінка з актуальним смаком")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_tx2_1 to topic-zhuti_tx2_6 under topic_select/.
                add(Constants.buildLocal("topic-zhuti_tx2_1", "topic_select/topic-zhuti_tx2_1.png"));
                add(Constants.buildLocal("topic-zhuti_tx2_2", "topic_select/topic-zhuti_tx2_2.png"));
                add(Constants.buildLocal("topic-zhuti_tx2_3", "topic_select/topic-zhuti_tx2_3.png"));
                add(Constants.buildLocal("topic-zhuti_tx2_4", "topic_select/topic-zhuti_tx2_4.png"));
                add(Constants.buildLocal("topic-zhuti_tx2_5", "topic_select/topic-zhuti_tx2_5.png"));
                // Last of six for index 13.
                add(Constants.buildLocal("topic-zhuti_tx2_6", "topic_select/topic-zhuti_tx2_6.png"));
            }}

                    ));
            // Index 14, key 20180105, flag 2. This is the first use of the "#ECAF8B"/"#FFCAAB"
            // pair, which indices 16, 17 and 18 reuse. The background reuses image 3,
            // topic-zhuti_djs_3.
            add(Constants.buildCache("topic_select/topic-zhuti_djs_3-bg.png", 20180105, "#ECAF8B", "#FFCAAB", 2
                    , Constants.buildLocal("独角兽", "獨角獸", "獨角獸", "Unicorn",
                    "유니콘", "Einhorn", "Unicornio", "Licorne",
                    "Unicorno", "ユニコーン", "Unicórnio", "Unicornul",
                    "Единорог", "Єдиноріг")
                    , Constants.buildLocal("神秘而美丽的生物", "神秘而美麗的生物", "神秘而美麗的生物",
                    "Mysterious and beautiful creature",
                    "신비롭고 아름다운 생명체",
                    "Geheimnisvolle und schöne Kreatur",
                    "Misteriosa y hermosa criatura",
                    "Mystérieuse et belle créature",
                    "Creatura misteriosa e bellissima",
                    "神秘的で美しい生き物たち",
                    "Criatura misteriosa e bela",
                    "Creatură misterioasă și frumoasă",
                    "Загадочное и прекрасное существо",
                    "Таємнича і красива істота")
                    , new ArrayList<TopicImage>() {{
                // Six images, keys topic-zhuti_djs_1 to topic-zhuti_djs_6, each under
                // topic_select/ with .png appended.
                add(Constants.buildLocal("topic-zhuti_djs_1", "topic_select/topic-zhuti_djs_1.png"));
                add(Constants.buildLocal("topic-zhuti_djs_2", "topic_select/topic-zhuti_djs_2.png"));
                add(Constants.buildLocal("topic-zhuti_djs_3", "topic_select/topic-zhuti_djs_3.png"));
                add(Constants.buildLocal("topic-zhuti_djs_4", "topic_select/topic-zhuti_djs_4.png"));
                add(Constants.buildLocal("topic-zhuti_djs_5", "topic_select/topic-zhuti_djs_5.png"));
                // Final image of index 14.
                add(Constants.buildLocal("topic-zhuti_djs_6", "topic_select/topic-zhuti_djs_6.png"));
            }}

                    ));
            // Index 15, key 20180104, flag 1 because 15 is a multiple of three. It is the fourth
            // hex-style entry, with background topic/topic-330f9e55-bg.png, and the last to use
            // the "#5281D8"/"#639AFF" pair.
            add(Constants.buildCache("topic/topic-330f9e55-bg.png", 20180104, "#5281D8", "#639AFF", 1
                    , Constants.buildLocal("活泼的猫咪", "活潑的貓咪", "活潑的貓咪", "Lively Kitties",
                    "발랄한 고양이", "Lebhafte Kätzchen", "Gatitos Animados",
                    "Chatons Animés", "Gattini Vivaci", "元気な猫ちゃん",
                    "Gatinhos Animados", "Pisicuțe drăguțe",
                    "Веселые кошечки", "Грайливі котики")
                    , Constants.buildLocal("快来看看这群活泼快乐的小猫咪们吧。", "快來看看這群活潑快樂的小貓咪們吧。", "快來看看這群活潑快樂的小貓咪們吧。",
                    "Come see how energetic and happy these kitties are.",
                    "발랄하고 행복한 고양이들을 보러 오세요.",
                    "Komm und sieh, wie energiegeladen und glücklich diese Kätzchen sind.",
                    "Ven a ver lo enérgicos y felices que son estos gatitos.",
                    "Venez voir à quel point ces chatons sont plein d'énergie et heureux.",
                    "Vieni a vedere quanto sono energici e felici questi gattini.",
                    "ぜひこの元気で楽しそうな子猫たちに会いに来て。",
                    "Venha como esses gatinhos são energéticos e alegres.",
                    "Hai să vezi cât de vioaie și de fericite sunt aceste pisicuțe.",
                    "Приходите посмотреть, какие энергичные и счастливые эти кошечки.",
                    "Ви тільки подивіться, які ці котики енергійні та щасливі!")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-330f9e55-1 to topic-330f9e55-6, with paths under topic/ like the
                // other hex-style entries.
                add(Constants.buildLocal("topic-330f9e55-1", "topic/topic-330f9e55-1.png"));
                add(Constants.buildLocal("topic-330f9e55-2", "topic/topic-330f9e55-2.png"));
                add(Constants.buildLocal("topic-330f9e55-3", "topic/topic-330f9e55-3.png"));
                add(Constants.buildLocal("topic-330f9e55-4", "topic/topic-330f9e55-4.png"));
                add(Constants.buildLocal("topic-330f9e55-5", "topic/topic-330f9e55-5.png"));
                // Sixth and last image of index 15.
                add(Constants.buildLocal("topic-330f9e55-6", "topic/topic-330f9e55-6.png"));
            }}

                    ));
            // Index 16, key 20180103, flag 2, using the "#ECAF8B"/"#FFCAAB" pair. Its background
            // reuses the stem of image 4, topic-zhuti_yqyz_4.
            add(Constants.buildCache("topic_select/topic-zhuti_yqyz_4-bg.png", 20180103, "#ECAF8B", "#FFCAAB", 2
                    , Constants.buildLocal("乐器演奏", "樂器演奏", "樂器演奏", "Musical Instrument Performance",
                    "악기 연주", "Musikinstrument Leistung",
                    "Interpretación de instrumentos musicales",
                    "Instruments de musique",
                    "Esecuzione di strumenti musicali",
                    "楽器", "Performance de instrumentos musicais",
                    "Interpretarea la instrumente muzicale",
                    "Игра на музыкальных инструментах",
                    "Виконання на музичних інструментах")
                    , Constants.buildLocal("享受音乐带来的心灵愉悦", "享受音樂帶來的心靈愉悅", "享受音樂帶來的心靈愉悅",
                    "Enjoy the pleasure of music",
                    "음악의 즐거움을 만끽하세요",
                    "Genießen Sie die Freude an der Musik",
                    "Disfruta del placer de la música",
                    "Apprécier le plaisir de la musique",
                    "Godetevi il piacere della musica",
                    "音楽の持つ精神的な喜びを味わう",
                    "Desfrute do prazer da música",
                    "Bucură-te de plăcerea sufletească adusă de muzică",
                    "Наслаждайтесь удовольствием от музыки",
                    "Насолоджуйся душевною радістю від музики")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_yqyz_1 to topic-zhuti_yqyz_6, under topic_select/.
                add(Constants.buildLocal("topic-zhuti_yqyz_1", "topic_select/topic-zhuti_yqyz_1.png"));
                add(Constants.buildLocal("topic-zhuti_yqyz_2", "topic_select/topic-zhuti_yqyz_2.png"));
                add(Constants.buildLocal("topic-zhuti_yqyz_3", "topic_select/topic-zhuti_yqyz_3.png"));
                add(Constants.buildLocal("topic-zhuti_yqyz_4", "topic_select/topic-zhuti_yqyz_4.png"));
                add(Constants.buildLocal("topic-zhuti_yqyz_5", "topic_select/topic-zhuti_yqyz_5.png"));
                // Last of six for index 16.
                add(Constants.buildLocal("topic-zhuti_yqyz_6", "topic_select/topic-zhuti_yqyz_6.png"));
            }}

                    ));
            // Index 17, key 20180102, flag 2. It is the fourth and last entry with eight images,
            // and its background topic-zhuti_rdnl_6-bg.png reuses image number 6.
            add(Constants.buildCache("topic_select/topic-zhuti_rdnl_6-bg.png", 20180102, "#ECAF8B", "#FFCAAB", 2
                    , Constants.buildLocal("热带鸟类", "熱帶鳥類", "熱帶鳥類", "Tropical birds",
                    "열대 조류", "Tropische Vögel", "Aves tropicales",
                    "Oiseaux tropicaux", "Uccelli tropicali", "熱帯の鳥",
                    "Pássaros tropicais", "Păsări tropicale colorate",
                    "Тропические птицы", "Тропічні птахи")
                    , Constants.buildLocal("色彩斑斓、声音悦耳的鸟类", "色彩斑斕、聲音悅耳的鳥類", "色彩斑斕、聲音悅耳的鳥類",
                    "Colorful and pleasant-sounding birds",
                    "화려하고 즐거운 소리를 내는 새",
                    "Bunte und wohlklingende Vögel",
                    "Pájaros de colores y sonidos agradables",
                    "Oiseaux colorés et à la sonorité agréable",
                    "Uccelli colorati e dal suono piacevole",
                    "色とりどりの鳥と楽しい音",
                    "Pássaros coloridos e de sonoridade agradável",
                    "Păsări colorate cu sunete plăcute",
                    "Красочные и приятно звучащие птицы",
                    "Яскраві птахи з приємними звуками")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-zhuti_rdnl_1 to topic-zhuti_rdnl_8, each becoming topic_select/ plus
                // key plus .png.
                add(Constants.buildLocal("topic-zhuti_rdnl_1", "topic_select/topic-zhuti_rdnl_1.png"));
                add(Constants.buildLocal("topic-zhuti_rdnl_2", "topic_select/topic-zhuti_rdnl_2.png"));
                add(Constants.buildLocal("topic-zhuti_rdnl_3", "topic_select/topic-zhuti_rdnl_3.png"));
                add(Constants.buildLocal("topic-zhuti_rdnl_4", "topic_select/topic-zhuti_rdnl_4.png"));
                add(Constants.buildLocal("topic-zhuti_rdnl_5", "topic_select/topic-zhuti_rdnl_5.png"));
                add(Constants.buildLocal("topic-zhuti_rdnl_6", "topic_select/topic-zhuti_rdnl_6.png"));
                add(Constants.buildLocal("topic-zhuti_rdnl_7", "topic_select/topic-zhuti_rdnl_7.png"));
                // Eighth image of index 17, so this entry adds eight TopicImage objects against
                // six for most others.
                add(Constants.buildLocal("topic-zhuti_rdnl_8", "topic_select/topic-zhuti_rdnl_8.png"));
            }}

                    ));
            // Index 18 and the final entry, key 20180101, which is 20180119 minus 18. It gets flag
            // 1 because 18 is a multiple of three, and it is the fifth hex-style entry, with
            // background topic/topic-bf043825-bg.png. After this add the returned list holds
            // nineteen entries.
            add(Constants.buildCache("topic/topic-bf043825-bg.png", 20180101, "#ECAF8B", "#FFCAAB", 1
                    , Constants.buildLocal("名贵的首饰", "名貴的首飾", "名貴的首飾", "Valuable Jewelry",
                    "유명하고 귀중한 액세서리", "Wertvolle Juwelen",
                    "Joyas Valiosas", "Bijoux de Valeur",
                    "Gioielli Preziosi", "高価なジュエリー",
                    "Joia Valiosa", "Bijuterii valoroase",
                    "Ценные украшения", "Коштовні прикраси")
                    , Constants.buildLocal("这里各式各样的珍宝首饰有你喜欢的么？", "這裡各式各樣的珍寶首飾有你喜歡的麼？", "這裡各式各樣的珍寶首飾有你喜歡的麼？",
                    "Do any of the myriad pieces of jewelry take your fancy?",
                    "다양한 귀중한 액세서리 중에 맘에 드는 것이 있나요?",
                    "Hat eines der unzähligen Schmuckstücke dein Interesse geweckt?",
                    "¿Alguna de las infinidades de piezas de joyería te gusta?",
                    "L'une des innombrables pièces de bijouterie vous plaît-elle ?",
                    "Qualcuno dei tantissimi gioielli cattura la tua fantasia?",
                    "ここのさまざまな貴重なジュエリー、気にいるものはあった？",
                    "Alguma das inúmeras peças de joalheria lhe agrada?",
                    "Îți place vreuna dintre multele bijuterii de aici?",
                    "Нравится ли вам что-нибудь из множества украшений?",
                    "Чи припадає вам до вподоби якась з міріадів прикрас?")
                    , new ArrayList<TopicImage>() {{
                // Keys topic-bf043825-1 to topic-bf043825-6, with paths under topic/.
                add(Constants.buildLocal("topic-bf043825-1", "topic/topic-bf043825-1.png"));
                add(Constants.buildLocal("topic-bf043825-2", "topic/topic-bf043825-2.png"));
                add(Constants.buildLocal("topic-bf043825-3", "topic/topic-bf043825-3.png"));
                add(Constants.buildLocal("topic-bf043825-4", "topic/topic-bf043825-4.png"));
                add(Constants.buildLocal("topic-bf043825-5", "topic/topic-bf043825-5.png"));
                // Last add in the method. The braces that follow close this image list, the
                // buildCache call, the outer add and the outer initializer, in that order, before
                // the finished list is returned.
                add(Constants.buildLocal("topic-bf043825-6", "topic/topic-bf043825-6.png"));
            }}
            ));
        }};
    }


}
