/*
 * Builds the app's fixed list of image topics entirely in memory, with no file or network reads at
 * this point. Its one static method fills a fresh list with eight topic objects in a set order,
 * each made by PhotoFactory from a background path, an integer, two hex-style colour strings, a 0
 * or 1 flag, a localized title, a localized subtitle and a list of topic images. Every image and
 * background path shares its topic's hex segment, so the strings inside one entry must be kept in
 * step by hand. Nothing is cached, so each call rebuilds the whole tree of objects.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and given only a static method, so it is never instantiated and acts purely as
 * a holder for the catalog data.
 */
public abstract class TopicCatalog {

    /**
     * Returns a raw List, so callers get Object elements and must cast them to whatever
     * PhotoFactory.createRemoteTopic returns; the compiler cannot check that cast. Because a new
     * list is built on every call, a caller that sorts, filters or removes entries affects only
     * its own copy. The topics appear in the order they are added below, and down that order the
     * integer argument never increases: 20180413 twice, 20180323 twice, 20180309 twice, then
     * 20180305 and 20180202.
     */
    public static List getTopics() {
        // Uses double-brace initialization: an anonymous ArrayList subclass whose instance
        // initializer calls add for each topic while the list is being built. Created from a
        // static method, this outer list has no enclosing instance. The nested image lists are
        // different: they are created inside this list's initializer, so each is an inner class
        // that keeps a hidden reference to the outer list.
        return new ArrayList() {
            {
                //狂野西部
                add(PhotoFactory.createRemoteTopic("topic/topic-2ea2a8aa-bg.png", 20180413, "#491B0B", "#68311E", 0, PhotoFactory.createCategory("狂野西部", "狂野西部", "狂野西部", "The Wild West", "와일드 웨스트", "Der wilde Westen", "El salvaje oeste", "L'ouest sauvage", "Il selvaggio West", "ワイルドウエスト", "O velho oeste", "Vestul sălbatic", "Дикий Запад", "Дикий Захід"), PhotoFactory.createCategory("欢迎来到西部，牛仔！", "歡迎來到西部，牛仔！", "歡迎來到西部，牛仔！", "Welcome to the west, cowboy!", "서쪽에 오신 것을 환영합니다!", "Willkommen im Westen!", "Bienvenido al oeste, vaquero!", "Bienvenue à l'ouest, cowboy!", "Benvenuto ad ovest, cowboy!", "西へようこそ、カウボーイ！", "Bem vindo ao oeste, cowboy!", "Bine ați venit la vest, cowboy!", "Добро пожаловать на запад!", "Ласкаво просимо на захід!"), new ArrayList() {
                    {
                        // Each image takes an id and a path built from the same pieces, "topic/" +
                        // id + ".png". For example, id "topic-2ea2a8aa-1" pairs with
                        // "topic/topic-2ea2a8aa-1.png". The hex segment also matches the
                        // background path "topic/topic-2ea2a8aa-bg.png" given to
                        // createRemoteTopic. When adding or renaming an image, change all three
                        // together so the id, the image file and the background stay in step.
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-1", "topic/topic-2ea2a8aa-1.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-2", "topic/topic-2ea2a8aa-2.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-3", "topic/topic-2ea2a8aa-3.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-4", "topic/topic-2ea2a8aa-4.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-5", "topic/topic-2ea2a8aa-5.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-6", "topic/topic-2ea2a8aa-6.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-7", "topic/topic-2ea2a8aa-7.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-8", "topic/topic-2ea2a8aa-8.png"));
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-9", "topic/topic-2ea2a8aa-9.png"));
                        // The tenth and last image of this topic. Its id suffix runs 1 to 10 with
                        // no gaps, which holds for every topic here.
                        add(PhotoFactory.createTopicImage("topic-2ea2a8aa-10", "topic/topic-2ea2a8aa-10.png"));
                    }
                }));

                //神奇动物城
                add(PhotoFactory.createRemoteTopic("topic/topic-18e33429-bg.png", 20180413, "#083D33", "#2B6157", 1, PhotoFactory.createCategory("神奇动物城", "神奇動物城", "神奇動物城", "Animazing", "놀라운 동물", "Tolles Tier", "Increíble animal", "Animal incroyable", "Animale incredibile", "素晴らしい動物", "Animal incrível", "Animale uimitoare", "животные", "Тварини"), PhotoFactory.createCategory("动物园可看不到这些！", "動物園可看不到這些！", "動物園睇唔到嘅！", "Can't see this in a zoo!", "동물원에서 이걸 보지 못할거야!", "Sie werden das im Zoo nicht sehen!", "¡No verás esto en el zoológico!", "Vous ne verrez pas cela au zoo!", "Non lo vedrai allo zoo!", "動物園でこれを見ません！", "Você não vai ver isso no zoológico!", "Nu vede asta la grădina zoologică!", "Не увижу этого в зоопарке!", "Не побачиш це в зоопарку!"), new ArrayList() {
                    {
                        // Same layout as the first entry, but the fifth argument to
                        // createRemoteTopic is 1 instead of 0. Across the list this flag goes 0,
                        // 1, 0, 1, 0, 1, then 0 for the last two entries. The integer argument is
                        // the same as the previous entry's, so ordering by that value alone cannot
                        // tell these two topics apart.
                        add(PhotoFactory.createTopicImage("topic-18e33429-1", "topic/topic-18e33429-1.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-2", "topic/topic-18e33429-2.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-3", "topic/topic-18e33429-3.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-4", "topic/topic-18e33429-4.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-5", "topic/topic-18e33429-5.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-6", "topic/topic-18e33429-6.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-7", "topic/topic-18e33429-7.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-8", "topic/topic-18e33429-8.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-9", "topic/topic-18e33429-9.png"));
                        add(PhotoFactory.createTopicImage("topic-18e33429-10", "topic/topic-18e33429-10.png"));
                    }
                }));

                //复活节
                add(PhotoFactory.createRemoteTopic("topic/topic-a4104b21-bg.png", 20180323, "#833961", "#A64378", 0, PhotoFactory.createCategory("复活节", "復活節", "復活節", "Easter", "부활절", "Ostern", "Pascua de Resurrección", "Pâques", "Pasqua", "イースター", "Páscoa", "Paști", "Пасха", "Великдень"), PhotoFactory.createCategory("一起寻找复活节彩蛋吧！", "一起尋找復活節彩蛋吧！", "一齊找復活節彩蛋啦！", "Let's go on an Easter Egg hunt!", "부활절 달걀을 찾아 보자!", "Lass uns ein paar Ostereier suchen!", "¡Busquemos algunos Huevos de Pascua!", "Cherchons des oeufs de Pâques!", "Cerchiamo alcune uova di Pasqua!", "イースターエッグを探しましょう！", "Procure por alguns ovos de Páscoa!", "Să căutăm ouă de Paști!", "Ищите пасхальные яйца!", "Шукай пасхальні яйця!"), new ArrayList() {
                    {
                        // Both createCategory calls pass fourteen strings in one fixed language
                        // order: simplified Chinese, traditional Chinese, a third Chinese form
                        // that in some entries is written in Cantonese, then English, Korean,
                        // German, Spanish, French, Italian, Japanese, Portuguese, Romanian,
                        // Russian and Ukrainian. Any new entry must keep that order and count,
                        // because the arguments are matched by position.
                        add(PhotoFactory.createTopicImage("topic-a4104b21-1", "topic/topic-a4104b21-1.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-2", "topic/topic-a4104b21-2.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-3", "topic/topic-a4104b21-3.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-4", "topic/topic-a4104b21-4.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-5", "topic/topic-a4104b21-5.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-6", "topic/topic-a4104b21-6.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-7", "topic/topic-a4104b21-7.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-8", "topic/topic-a4104b21-8.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-9", "topic/topic-a4104b21-9.png"));
                        add(PhotoFactory.createTopicImage("topic-a4104b21-10", "topic/topic-a4104b21-10.png"));
                    }
                }));

                //狗狗
                add(PhotoFactory.createRemoteTopic("topic/topic-aaa2aaa3-bg.png", 20180323, "#4C1F11", "#823C26", 1, PhotoFactory.createCategory("狗狗", "狗狗", "狗仔", "Doggies", "강아지", "Hunde", "Perros", "Chiens", "Cani", "子犬", "Filhotes", "Cățeluși", "Щенки", "Цуценята"), PhotoFactory.createCategory("来和狗狗一起玩耍吧！", "來和狗狗一起玩耍吧！", "來同狗仔一齊玩啦！", "Doggies are awesome!", "강아지가 너무 귀여워!", "Hunde sind so süß!", "¡Los perros son tan lindos!", "Les chiens sont si mignons!", "I cani sono così carini!", "子犬はとてもかわいい！", "Filhotes são tão fofos!", "Puii sunt atât de drăguți!", "Щенки такие милые!", "Щенки настільки милі!"), new ArrayList() {
                    {
                        // In this entry the third Chinese title differs from the traditional one
                        // ("狗仔" against "狗狗"), so the third slot is a separate string and not
                        // simply a copy of the second.
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-1", "topic/topic-aaa2aaa3-1.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-2", "topic/topic-aaa2aaa3-2.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-3", "topic/topic-aaa2aaa3-3.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-4", "topic/topic-aaa2aaa3-4.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-5", "topic/topic-aaa2aaa3-5.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-6", "topic/topic-aaa2aaa3-6.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-7", "topic/topic-aaa2aaa3-7.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-8", "topic/topic-aaa2aaa3-8.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-9", "topic/topic-aaa2aaa3-9.png"));
                        add(PhotoFactory.createTopicImage("topic-aaa2aaa3-10", "topic/topic-aaa2aaa3-10.png"));
                    }
                }));

                //奇幻世界
                add(PhotoFactory.createRemoteTopic("topic/topic-9e53de37-bg.png", 20180309, "#4E407F", "#655699", 0, PhotoFactory.createCategory("奇幻世界", "奇幻世界", "奇幻世界", "Fantasy-World", "환상의 세계", "Fantasiewelt", "Mundo de fantasía", "Monde fantastique", "Mondo di fantasia", "マジックワールド", "Mundo mágico", "Lumea magică", "Волшебный мир", "Чарівний світ"), PhotoFactory.createCategory("一起探索魔法世界吧！", "一起探索魔法世界吧！", "一齊探索魔法世界啦！", "Join a magical adventure!", "마법 같은 모험을 떠나자!", "Erkunde eine magische Welt!", "¡Explora un mundo mágico!", "Explorez un monde magique!", "Esplora un mondo magico!", "魔法の世界を探索しよう！", "Explore um mundo mágico!", "Explorați o lume magică!", "Исследуйте волшебный мир!", "Дослідіть чарівний світ!"), new ArrayList() {
                    {
                        // This topic's English title is hyphenated as "Fantasy-World", while the
                        // titles in the other languages are not. Whatever is passed here is what
                        // shows for that language.
                        add(PhotoFactory.createTopicImage("topic-9e53de37-1", "topic/topic-9e53de37-1.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-2", "topic/topic-9e53de37-2.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-3", "topic/topic-9e53de37-3.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-4", "topic/topic-9e53de37-4.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-5", "topic/topic-9e53de37-5.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-6", "topic/topic-9e53de37-6.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-7", "topic/topic-9e53de37-7.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-8", "topic/topic-9e53de37-8.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-9", "topic/topic-9e53de37-9.png"));
                        add(PhotoFactory.createTopicImage("topic-9e53de37-10", "topic/topic-9e53de37-10.png"));
                    }
                }));

                //鸟类
                add(PhotoFactory.createRemoteTopic("topic/topic-4bced611-bg.png", 20180309, "#548E60", "#72B27F", 1,
                        PhotoFactory.createCategory("鸟类", "鳥類", "鳥類", "Birds", "조류", "Vögel", "Aves", "Des oiseaux",
                                "Uccelli", "鳥", "Aves", "păsări", "птицы", "Птахи"),
                        PhotoFactory.createCategory("和鸟儿一起飞翔吧！", "和鳥兒一起飛翔吧！", "同雀仔一齊玩啦！", "Fly with the birds!", "새들과 함께 가자!",
                                "Fliege mit den Vögeln!", "¡Vuela con los pájaros!", "Voler avec les oiseaux!",
                                "Vola con gli uccelli!", "鳥と一緒に飛ぶ！", "Voe com os pássaros!", "Zburați cu păsările!",
                                "Летайте с птицами!", "Літайте з птахами!"), new ArrayList() {
                    {
                        // This is the first of two topics with twelve images instead of ten; the
                        // other is the last entry. Code that reads this list should take each
                        // topic's image count from its list and not assume ten.
                        add(PhotoFactory.createTopicImage("topic-4bced611-1", "topic/topic-4bced611-1.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-2", "topic/topic-4bced611-2.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-3", "topic/topic-4bced611-3.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-4", "topic/topic-4bced611-4.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-5", "topic/topic-4bced611-5.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-6", "topic/topic-4bced611-6.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-7", "topic/topic-4bced611-7.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-8", "topic/topic-4bced611-8.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-9", "topic/topic-4bced611-9.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-10", "topic/topic-4bced611-10.png"));
                        // Images 11 and 12 extend this topic past the usual ten, with the same id
                        // and path pattern continued.
                        add(PhotoFactory.createTopicImage("topic-4bced611-11", "topic/topic-4bced611-11.png"));
                        add(PhotoFactory.createTopicImage("topic-4bced611-12", "topic/topic-4bced611-12.png"));
                    }
                }));

                //水族馆
                add(PhotoFactory.createRemoteTopic("topic/topic-d6acb33f-bg.png", 20180305, "#013C67", "#32608A", 0,
                        PhotoFactory.createCategory("水族馆", "水族館", "水族館", "Aquarium", "수족관", "Aquarium", "Acuario", "Aquarium",
                                "Acquario", "水族館", "Aquário", "Acvariu", "Аквариум", "Акваріум"),
                        PhotoFactory.createCategory("你能找到尼莫吗？", "你能找到尼莫嗎？", "你能找到尼莫嗎？", "Can you find Nemo?", "Nemo를 찾을 수 있습니까?",
                                "Kannst du Nemo finden?", "¿Puedes encontrar a Nemo?", "Pouvez-vous trouver Nemo?",
                                "Riesci a trovare Nemo?", "ニモを見ましたか？", "Você viu o Nemo?", "L-ai văzut pe Nemo?",
                                "Вы видели Немо?", "Ти бачив Немо?"), new ArrayList() {
                    {
                        // The three Chinese subtitles of this entry use traditional characters in
                        // the second and third positions, and those two strings are identical.
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-1", "topic/topic-d6acb33f-1.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-2", "topic/topic-d6acb33f-2.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-3", "topic/topic-d6acb33f-3.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-4", "topic/topic-d6acb33f-4.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-5", "topic/topic-d6acb33f-5.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-6", "topic/topic-d6acb33f-6.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-7", "topic/topic-d6acb33f-7.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-8", "topic/topic-d6acb33f-8.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-9", "topic/topic-d6acb33f-9.png"));
                        add(PhotoFactory.createTopicImage("topic-d6acb33f-10", "topic/topic-d6acb33f-10.png"));
                    }
                }));

                //情人节
                add(PhotoFactory.createRemoteTopic("topic/topic-a577227c-bg.png", 20180202, "#0B2544", "#405383", 0,
                        PhotoFactory.createCategory("情人节", "情人節", "情人節", "Valentine's Day", "발렌타인 데이", "Valentinstag",
                                "día de San Valentín", "La Saint Valentin", "San Valentino", "バレンタイン・デー",
                                "Dia dos namorados", "ziua îndragostiților", "День Святого Валентина", "день святого Валентина"),
                        PhotoFactory.createCategory("情人节不再一个人！", "情人節不再一個人！", "情人節不再一個人！", "Love is in the air!", "사랑은 공중에있다!",
                                "Liebe ist in der Luft!", "¡El amor está en el aire!", "L'amour est dans l'air!",
                                "L'amore è nell'aria!", "ラブ・イズ・イン・ザ・エア！", "O amor está no ar!",
                                "Dragostea plutește în aer!", "Любовь в воздухе!", "Любов в повітрі!"), new ArrayList() {
                    {
                        // The last entry, and the one with the smallest integer argument. Its flag
                        // is 0 like the entry just before it, which breaks the alternating 0/1
                        // pattern of the earlier entries.
                        add(PhotoFactory.createTopicImage("topic-a577227c-1", "topic/topic-a577227c-1.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-2", "topic/topic-a577227c-2.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-3", "topic/topic-a577227c-3.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-4", "topic/topic-a577227c-4.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-5", "topic/topic-a577227c-5.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-6", "topic/topic-a577227c-6.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-7", "topic/topic-a577227c-7.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-8", "topic/topic-a577227c-8.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-9", "topic/topic-a577227c-9.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-10", "topic/topic-a577227c-10.png"));
                        // The eleventh and twelfth images close this topic and the catalog. The
                        // list returned to the caller has eight topics, which together hold 84
                        // images: 10 each in six topics and 12 each in two.
                        add(PhotoFactory.createTopicImage("topic-a577227c-11", "topic/topic-a577227c-11.png"));
                        add(PhotoFactory.createTopicImage("topic-a577227c-12", "topic/topic-a577227c-12.png"));
                    }
                }));

            }
        };
    }

}
