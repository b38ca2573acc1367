/*
 * Builds, on each call, a fresh in-memory list of eight TopicEntity values entirely from literals,
 * with no I/O and no state kept between calls. Each entry comes from one buildCache call in
 * Constants. That call is fed a background image path, an integer, two hex color strings, a 0-or-1
 * flag, two fourteen-string localized sets made by buildLocal, and a list of TopicImage values
 * made by the two-argument buildLocal overload. All asset paths sit under "topic/" and follow one
 * naming pattern keyed by an eight-hex-digit token per topic. The list order is the order of the
 * add calls, which puts the integers in non-increasing order from first to last.
 */
package com.ixtafen.number.draw.share.constant;

import com.ixtafen.number.draw.firebase.entity.TopicEntity;
import com.ixtafen.number.draw.firebase.entity.TopicImage;

import java.util.ArrayList;
import java.util.List;

import static com.ixtafen.number.draw.share.constant.Constants.buildCache;
import static com.ixtafen.number.draw.share.constant.Constants.buildLocal;

/**
 * Holds no fields and exposes only the static factory below; final prevents subclassing, but no
 * constructor is declared, so the implicit public one still lets code create instances that carry
 * nothing.
 */
public final class InternalTopicCacheJson {

    /**
     * Returns a new list on each call, so a caller may add, remove or reorder entries without
     * changing what the next call returns. The cost is that every call repeats all eight
     * buildCache calls and every buildLocal call, so calling it inside a loop rebuilds the whole
     * set each time. An exception thrown from any Constants helper aborts construction, and no
     * partial list is returned.
     */
    public static List<TopicEntity> getTopicCacheList() {
        // Double-brace initialization: an anonymous ArrayList subclass whose instance initializer
        // runs the add calls while the list is being constructed. Because the enclosing method is
        // static, the anonymous class captures no outer instance. The returned object's runtime
        // class is that anonymous subclass rather than ArrayList itself, which only matters to
        // code that checks getClass(); iteration, size and List equality behave as for a plain
        // ArrayList.
        return new ArrayList<TopicEntity>() {
            {
                // All eight calls pass buildCache the same argument order: background image path,
                // integer, first color, second color, 0-or-1 flag, short name set, sentence set,
                // image list. Both colors are Strings and both name sets come from the same
                // fourteen-argument buildLocal overload. Swapping either pair would therefore
                // still compile and silently mix the values. In every entry each RGB channel of
                // the second color is larger than the same channel of the first; here #491B0B has
                // 0x49 red and #68311E has 0x68.
                add(buildCache(
                        "topic/topic-2ea2a8aa-bg.png",
                        20180413,
                        "#491B0B",
                        "#68311E",
                        0,
                        buildLocal(
                                "狂野西部",
                                "狂野西部",
                                "狂野西部",
                                "The Wild West",
                                "와일드 웨스트",
                                "Der wilde Westen",
                                "El salvaje oeste",
                                "L'ouest sauvage",
                                "Il selvaggio West",
                                "ワイルドウエスト",
                                "O velho oeste",
                                "Vestul sălbatic",
                                "Дикий Запад",
                                "Дикий Захід"
                        ),
                        buildLocal(
                                "欢迎来到西部，牛仔！",
                                "歡迎來到西部，牛仔！",
                                "歡迎來到西部，牛仔！",
                                "Welcome to the west, cowboy!",
                                "서쪽에 오신 것을 환영합니다!",
                                "Willkommen im Westen!",
                                "Bienvenido al oeste, vaquero!",
                                "Bienvenue à l'ouest, cowboy!",
                                "Benvenuto ad ovest, cowboy!",
                                "西へようこそ、カウボーイ！",
                                "Bem vindo ao oeste, cowboy!",
                                "Bine ați venit la vest, cowboy!",
                                "Добро пожаловать на запад!",
                                "Ласкаво просимо на захід!"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // Each TopicImage gets an id and a path, where the path is
                                // "topic/" + id + ".png". The id is "topic-" + the topic token +
                                // "-" + a 1-based index, so index 1 gives topic-2ea2a8aa-1 and
                                // topic/topic-2ea2a8aa-1.png. The background path above uses the
                                // same token with "-bg" in place of the index. Renaming a token
                                // therefore means changing the background, every id and every path
                                // together.
                                add(buildLocal("topic-2ea2a8aa-1", "topic/topic-2ea2a8aa-1.png"));
                                add(buildLocal("topic-2ea2a8aa-2", "topic/topic-2ea2a8aa-2.png"));
                                add(buildLocal("topic-2ea2a8aa-3", "topic/topic-2ea2a8aa-3.png"));
                                add(buildLocal("topic-2ea2a8aa-4", "topic/topic-2ea2a8aa-4.png"));
                                add(buildLocal("topic-2ea2a8aa-5", "topic/topic-2ea2a8aa-5.png"));
                                add(buildLocal("topic-2ea2a8aa-6", "topic/topic-2ea2a8aa-6.png"));
                                add(buildLocal("topic-2ea2a8aa-7", "topic/topic-2ea2a8aa-7.png"));
                                add(buildLocal("topic-2ea2a8aa-8", "topic/topic-2ea2a8aa-8.png"));
                                add(buildLocal("topic-2ea2a8aa-9", "topic/topic-2ea2a8aa-9.png"));
                                // Tenth and last image of this topic; the image count is set only
                                // by how many add calls each list holds, and two of the eight
                                // entries carry twelve.
                                add(buildLocal("topic-2ea2a8aa-10", "topic/topic-2ea2a8aa-10.png"));
                            }
                        }
                ));
                // Every fourteen-string set uses one fixed language order: simplified Chinese,
                // traditional Chinese, a third Chinese variant, English, Korean, German, Spanish,
                // French, Italian, Japanese, Portuguese, Romanian, Russian, Ukrainian. buildLocal
                // receives the strings by position, so a new language has to take the same slot in
                // every set and in the overload itself. In this entry the third slot of the
                // sentence set differs from the second (動物園睇唔到嘅！ against 動物園可看不到這些！), while in the
                // first entry all three Chinese slots of the name set match.
                add(buildCache(
                        "topic/topic-18e33429-bg.png",
                        20180413,
                        "#083D33",
                        "#2B6157",
                        1,
                        buildLocal(
                                "神奇动物城",
                                "神奇動物城",
                                "神奇動物城",
                                "Animazing",
                                "놀라운 동물",
                                "Tolles Tier",
                                "Increíble animal",
                                "Animal incroyable",
                                "Animale incredibile",
                                "素晴らしい動物",
                                "Animal incrível",
                                "Animale uimitoare",
                                "животные",
                                "Тварини"
                        ),
                        buildLocal(
                                "动物园可看不到这些！",
                                "動物園可看不到這些！",
                                "動物園睇唔到嘅！",
                                "Can't see this in a zoo!",
                                "동물원에서 이걸 보지 못할거야!",
                                "Sie werden das im Zoo nicht sehen!",
                                "¡No verás esto en el zoológico!",
                                "Vous ne verrez pas cela au zoo!",
                                "Non lo vedrai allo zoo!",
                                "動物園でこれを見ません！",
                                "Você não vai ver isso no zoológico!",
                                "Nu vede asta la grădina zoologică!",
                                "Не увижу этого в зоопарке!",
                                "Не побачиш це в зоопарку!"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // Same id and path pattern as the first topic, here with token
                                // 18e33429 and indices 1 to 10. The eight tokens all differ, so no
                                // id or path repeats anywhere in the returned list.
                                add(buildLocal("topic-18e33429-1", "topic/topic-18e33429-1.png"));
                                add(buildLocal("topic-18e33429-2", "topic/topic-18e33429-2.png"));
                                add(buildLocal("topic-18e33429-3", "topic/topic-18e33429-3.png"));
                                add(buildLocal("topic-18e33429-4", "topic/topic-18e33429-4.png"));
                                add(buildLocal("topic-18e33429-5", "topic/topic-18e33429-5.png"));
                                add(buildLocal("topic-18e33429-6", "topic/topic-18e33429-6.png"));
                                add(buildLocal("topic-18e33429-7", "topic/topic-18e33429-7.png"));
                                add(buildLocal("topic-18e33429-8", "topic/topic-18e33429-8.png"));
                                add(buildLocal("topic-18e33429-9", "topic/topic-18e33429-9.png"));
                                add(buildLocal("topic-18e33429-10", "topic/topic-18e33429-10.png"));
                            }
                        }
                ));
                // Third entry; its integer is smaller than the value shared by the first two
                // entries, which keeps the list in non-increasing integer order. Its flag is 0,
                // continuing the 0, 1 alternation that runs through the first six entries. It also
                // has a third Chinese slot in its sentence set that differs from the second.
                add(buildCache(
                        "topic/topic-a4104b21-bg.png",
                        20180323,
                        "#833961",
                        "#A64378",
                        0,
                        buildLocal(
                                "复活节",
                                "復活節",
                                "復活節",
                                "Easter",
                                "부활절",
                                "Ostern",
                                "Pascua de Resurrección",
                                "Pâques",
                                "Pasqua",
                                "イースター",
                                "Páscoa",
                                "Paști",
                                "Пасха",
                                "Великдень"
                        ),
                        buildLocal(
                                "一起寻找复活节彩蛋吧！",
                                "一起尋找復活節彩蛋吧！",
                                "一齊找復活節彩蛋啦！",
                                "Let's go on an Easter Egg hunt!",
                                "부활절 달걀을 찾아 보자!",
                                "Lass uns ein paar Ostereier suchen!",
                                "¡Busquemos algunos Huevos de Pascua!",
                                "Cherchons des oeufs de Pâques!",
                                "Cerchiamo alcune uova di Pasqua!",
                                "イースターエッグを探しましょう！",
                                "Procure por alguns ovos de Páscoa!",
                                "Să căutăm ouă de Paști!",
                                "Ищите пасхальные яйца!",
                                "Шукай пасхальні яйця!"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // Ten images with token a4104b21. The list keeps insertion order,
                                // so the image with index n sits at list position n - 1; for
                                // example, topic-a4104b21-4 is at position 3.
                                add(buildLocal("topic-a4104b21-1", "topic/topic-a4104b21-1.png"));
                                add(buildLocal("topic-a4104b21-2", "topic/topic-a4104b21-2.png"));
                                add(buildLocal("topic-a4104b21-3", "topic/topic-a4104b21-3.png"));
                                add(buildLocal("topic-a4104b21-4", "topic/topic-a4104b21-4.png"));
                                add(buildLocal("topic-a4104b21-5", "topic/topic-a4104b21-5.png"));
                                add(buildLocal("topic-a4104b21-6", "topic/topic-a4104b21-6.png"));
                                add(buildLocal("topic-a4104b21-7", "topic/topic-a4104b21-7.png"));
                                add(buildLocal("topic-a4104b21-8", "topic/topic-a4104b21-8.png"));
                                add(buildLocal("topic-a4104b21-9", "topic/topic-a4104b21-9.png"));
                                add(buildLocal("topic-a4104b21-10", "topic/topic-a4104b21-10.png"));
                            }
                        }
                ));
                // In this entry the third Chinese slot differs from the second in both sets: the
                // short name there is 狗仔 while the second slot holds 狗狗. The three Chinese slots
                // are therefore not interchangeable, even though two of them often hold the same
                // text.
                add(buildCache(
                        "topic/topic-aaa2aaa3-bg.png",
                        20180323,
                        "#4C1F11",
                        "#823C26",
                        1,
                        buildLocal(
                                "狗狗",
                                "狗狗",
                                "狗仔",
                                "Doggies",
                                "강아지",
                                "Hunde",
                                "Perros",
                                "Chiens",
                                "Cani",
                                "子犬",
                                "Filhotes",
                                "Cățeluși",
                                "Щенки",
                                "Цуценята"
                        ),
                        buildLocal(
                                "来和狗狗一起玩耍吧！",
                                "來和狗狗一起玩耍吧！",
                                "來同狗仔一齊玩啦！",
                                "Doggies are awesome!",
                                "강아지가 너무 귀여워!",
                                "Hunde sind so süß!",
                                "¡Los perros son tan lindos!",
                                "Les chiens sont si mignons!",
                                "I cani sono così carini!",
                                "子犬はとてもかわいい！",
                                "Filhotes são tão fofos!",
                                "Puii sunt atât de drăguți!",
                                "Щенки такие милые!",
                                "Щенки настільки милі!"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // Tokens, this one included, are only string parts of ids and
                                // paths. Nothing in this method parses a token or index back out
                                // of an id, so the form of a token means nothing to this code.
                                add(buildLocal("topic-aaa2aaa3-1", "topic/topic-aaa2aaa3-1.png"));
                                add(buildLocal("topic-aaa2aaa3-2", "topic/topic-aaa2aaa3-2.png"));
                                add(buildLocal("topic-aaa2aaa3-3", "topic/topic-aaa2aaa3-3.png"));
                                add(buildLocal("topic-aaa2aaa3-4", "topic/topic-aaa2aaa3-4.png"));
                                add(buildLocal("topic-aaa2aaa3-5", "topic/topic-aaa2aaa3-5.png"));
                                add(buildLocal("topic-aaa2aaa3-6", "topic/topic-aaa2aaa3-6.png"));
                                add(buildLocal("topic-aaa2aaa3-7", "topic/topic-aaa2aaa3-7.png"));
                                add(buildLocal("topic-aaa2aaa3-8", "topic/topic-aaa2aaa3-8.png"));
                                add(buildLocal("topic-aaa2aaa3-9", "topic/topic-aaa2aaa3-9.png"));
                                add(buildLocal("topic-aaa2aaa3-10", "topic/topic-aaa2aaa3-10.png"));
                            }
                        }
                ));
                // Fifth entry, sharing its integer with the sixth. Its first two Chinese sentence
                // slots hold the identical text 一起探索魔法世界吧！ while the third differs, so which slots
                // coincide changes from entry to entry.
                add(buildCache(
                        "topic/topic-9e53de37-bg.png",
                        20180309,
                        "#4E407F",
                        "#655699",
                        0,
                        buildLocal(
                                "奇幻世界",
                                "奇幻世界",
                                "奇幻世界",
                                "Fantasy-World",
                                "환상의 세계",
                                "Fantasiewelt",
                                "Mundo de fantasía",
                                "Monde fantastique",
                                "Mondo di fantasia",
                                "マジックワールド",
                                "Mundo mágico",
                                "Lumea magică",
                                "Волшебный мир",
                                "Чарівний світ"
                        ),
                        buildLocal(
                                "一起探索魔法世界吧！",
                                "一起探索魔法世界吧！",
                                "一齊探索魔法世界啦！",
                                "Join a magical adventure!",
                                "마법 같은 모험을 떠나자!",
                                "Erkunde eine magische Welt!",
                                "¡Explora un mundo mágico!",
                                "Explorez un monde magique!",
                                "Esplora un mondo magico!",
                                "魔法の世界を探索しよう！",
                                "Explore um mundo mágico!",
                                "Explorați o lume magică!",
                                "Исследуйте волшебный мир!",
                                "Дослідіть чарівний світ!"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // Ten images, indices 1 to 10, with token 9e53de37; each id string
                                // also appears, with "topic/" before it and ".png" after it, as
                                // its own path.
                                add(buildLocal("topic-9e53de37-1", "topic/topic-9e53de37-1.png"));
                                add(buildLocal("topic-9e53de37-2", "topic/topic-9e53de37-2.png"));
                                add(buildLocal("topic-9e53de37-3", "topic/topic-9e53de37-3.png"));
                                add(buildLocal("topic-9e53de37-4", "topic/topic-9e53de37-4.png"));
                                add(buildLocal("topic-9e53de37-5", "topic/topic-9e53de37-5.png"));
                                add(buildLocal("topic-9e53de37-6", "topic/topic-9e53de37-6.png"));
                                add(buildLocal("topic-9e53de37-7", "topic/topic-9e53de37-7.png"));
                                add(buildLocal("topic-9e53de37-8", "topic/topic-9e53de37-8.png"));
                                add(buildLocal("topic-9e53de37-9", "topic/topic-9e53de37-9.png"));
                                add(buildLocal("topic-9e53de37-10", "topic/topic-9e53de37-10.png"));
                            }
                        }
                ));
                // Sixth entry, flag 1, the last of the strict 0, 1 alternation. The Spanish and
                // Portuguese short names are both Aves, so equal strings in different language
                // slots occur in this data and buildLocal receives each as written.
                add(buildCache(
                        "topic/topic-4bced611-bg.png",
                        20180309,
                        "#548E60",
                        "#72B27F",
                        1,
                        buildLocal(
                                "鸟类",
                                "鳥類",
                                "鳥類",
                                "Birds",
                                "조류",
                                "Vögel",
                                "Aves",
                                "Des oiseaux",
                                "Uccelli",
                                "鳥",
                                "Aves",
                                "păsări",
                                "птицы",
                                "Птахи"
                        ),
                        buildLocal(
                                "和鸟儿一起飞翔吧！",
                                "和鳥兒一起飛翔吧！",
                                "同雀仔一齊玩啦！",
                                "Fly with the birds!",
                                "새들과 함께 가자!",
                                "Fliege mit den Vögeln!",
                                "¡Vuela con los pájaros!",
                                "Voler avec les oiseaux!",
                                "Vola con gli uccelli!",
                                "鳥と一緒に飛ぶ！",
                                "Voe com os pássaros!",
                                "Zburați cu păsările!",
                                "Летайте с птицами!",
                                "Літайте з птахами!"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // This topic has twelve images, indices 1 to 12, two more than six
                                // of the other entries. Images 11 and 12 follow the same pattern,
                                // giving topic/topic-4bced611-11.png and
                                // topic/topic-4bced611-12.png.
                                add(buildLocal("topic-4bced611-1", "topic/topic-4bced611-1.png"));
                                add(buildLocal("topic-4bced611-2", "topic/topic-4bced611-2.png"));
                                add(buildLocal("topic-4bced611-3", "topic/topic-4bced611-3.png"));
                                add(buildLocal("topic-4bced611-4", "topic/topic-4bced611-4.png"));
                                add(buildLocal("topic-4bced611-5", "topic/topic-4bced611-5.png"));
                                add(buildLocal("topic-4bced611-6", "topic/topic-4bced611-6.png"));
                                add(buildLocal("topic-4bced611-7", "topic/topic-4bced611-7.png"));
                                add(buildLocal("topic-4bced611-8", "topic/topic-4bced611-8.png"));
                                add(buildLocal("topic-4bced611-9", "topic/topic-4bced611-9.png"));
                                add(buildLocal("topic-4bced611-10", "topic/topic-4bced611-10.png"));
                                add(buildLocal("topic-4bced611-11", "topic/topic-4bced611-11.png"));
                                add(buildLocal("topic-4bced611-12", "topic/topic-4bced611-12.png"));
                            }
                        }
                ));
                // Seventh entry with flag 0. Here the third Chinese slot repeats the second in
                // both sets. The English, German and French short names are the same word,
                // Aquarium, and the traditional Chinese and Japanese short names are both 水族館.
                add(buildCache(
                        "topic/topic-d6acb33f-bg.png",
                        20180305,
                        "#013C67",
                        "#32608A",
                        0,
                        buildLocal(
                                "水族馆",
                                "水族館",
                                "水族館",
                                "Aquarium",
                                "수족관",
                                "Aquarium",
                                "Acuario",
                                "Aquarium",
                                "Acquario",
                                "水族館",
                                "Aquário",
                                "Acvariu",
                                "Аквариум",
                                "Акваріум"
                        ),
                        buildLocal(
                                "你能找到尼莫吗？",
                                "你能找到尼莫嗎？",
                                "你能找到尼莫嗎？",
                                "Can you find Nemo?",
                                "Nemo를 찾을 수 있습니까?",
                                "Kannst du Nemo finden?",
                                "¿Puedes encontrar a Nemo?",
                                "Pouvez-vous trouver Nemo?",
                                "Riesci a trovare Nemo?",
                                "ニモを見ましたか？",
                                "Você viu o Nemo?",
                                "L-ai văzut pe Nemo?",
                                "Вы видели Немо?",
                                "Ти бачив Немо?"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // Ten images, indices 1 to 10, with token d6acb33f; the image list
                                // is built in full before buildCache is called, because Java
                                // evaluates all of a call's arguments before the call.
                                add(buildLocal("topic-d6acb33f-1", "topic/topic-d6acb33f-1.png"));
                                add(buildLocal("topic-d6acb33f-2", "topic/topic-d6acb33f-2.png"));
                                add(buildLocal("topic-d6acb33f-3", "topic/topic-d6acb33f-3.png"));
                                add(buildLocal("topic-d6acb33f-4", "topic/topic-d6acb33f-4.png"));
                                add(buildLocal("topic-d6acb33f-5", "topic/topic-d6acb33f-5.png"));
                                add(buildLocal("topic-d6acb33f-6", "topic/topic-d6acb33f-6.png"));
                                add(buildLocal("topic-d6acb33f-7", "topic/topic-d6acb33f-7.png"));
                                add(buildLocal("topic-d6acb33f-8", "topic/topic-d6acb33f-8.png"));
                                add(buildLocal("topic-d6acb33f-9", "topic/topic-d6acb33f-9.png"));
                                add(buildLocal("topic-d6acb33f-10", "topic/topic-d6acb33f-10.png"));
                            }
                        }
                ));
                // Last entry, with the smallest integer in the list. Its flag is 0, the same as
                // the entry before it, so the 0 and 1 values do not strictly alternate down the
                // list and a flag value does not tell which position an entry holds.
                add(buildCache(
                        "topic/topic-a577227c-bg.png",
                        20180202,
                        "#0B2544",
                        "#405383",
                        0,
                        buildLocal(
                                "情人节",
                                "情人節",
                                "情人節",
                                "Valentine's Day",
                                "발렌타인 데이",
                                "Valentinstag",
                                "día de San Valentín",
                                "La Saint Valentin",
                                "San Valentino",
                                "バレンタイン・デー",
                                "Dia dos namorados",
                                "ziua îndragostiților",
                                "День Святого Валентина",
                                "день святого Валентина"
                        ),
                        buildLocal(
                                "情人节不再一个人！",
                                "情人節不再一個人！",
                                "情人節不再一個人！",
                                "Love is in the air!",
                                "사랑은 공중에있다!",
                                "Liebe ist in der Luft!",
                                "¡El amor está en el aire!",
                                "L'amour est dans l'air!",
                                "L'amore è nell'aria!",
                                "ラブ・イズ・イン・ザ・エア！",
                                "O amor está no ar!",
                                "Dragostea plutește în aer!",
                                "Любовь в воздухе!",
                                "Любов в повітрі!"
                        ),
                        new ArrayList<TopicImage>() {
                            {
                                // Twelve images, indices 1 to 12, with token a577227c, the second
                                // of the two entries with more than ten. The list therefore holds
                                // 84 images in total: six entries of ten plus two of twelve.
                                add(buildLocal("topic-a577227c-1", "topic/topic-a577227c-1.png"));
                                add(buildLocal("topic-a577227c-2", "topic/topic-a577227c-2.png"));
                                add(buildLocal("topic-a577227c-3", "topic/topic-a577227c-3.png"));
                                add(buildLocal("topic-a577227c-4", "topic/topic-a577227c-4.png"));
                                add(buildLocal("topic-a577227c-5", "topic/topic-a577227c-5.png"));
                                add(buildLocal("topic-a577227c-6", "topic/topic-a577227c-6.png"));
                                add(buildLocal("topic-a577227c-7", "topic/topic-a577227c-7.png"));
                                add(buildLocal("topic-a577227c-8", "topic/topic-a577227c-8.png"));
                                add(buildLocal("topic-a577227c-9", "topic/topic-a577227c-9.png"));
                                add(buildLocal("topic-a577227c-10", "topic/topic-a577227c-10.png"));
                                add(buildLocal("topic-a577227c-11", "topic/topic-a577227c-11.png"));
                                add(buildLocal("topic-a577227c-12", "topic/topic-a577227c-12.png"));
                            }
                        }
                ));
            }
        };
    }
}
