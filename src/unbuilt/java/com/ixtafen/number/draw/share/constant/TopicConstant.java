/*
 * Builds the list of topics. Entries from InternalTopicCacheJson.getTopicCacheList are placed
 * ahead of two topics defined literally below through overloads of Constants.buildLocal. Each
 * literal topic combines a background asset path, an int, two hex colour strings, a title group
 * and a slogan group of fourteen localised strings each, and a list of twelve TopicImage entries.
 * The local list is rebuilt on every call, so the insertion done in getTopicList never carries
 * over between calls.
 */
package com.ixtafen.number.draw.share.constant;

import com.ixtafen.number.draw.firebase.entity.TopicEntity;
import com.ixtafen.number.draw.firebase.entity.TopicImage;

import java.util.ArrayList;
import java.util.List;

import static com.ixtafen.number.draw.share.constant.Constants.buildLocal;

/**
 * Final class with only static members, used as a namespace.
 */
public final class TopicConstant {
    /**
     * Holds the same value as PixelPhotoConstant.INTERNAL_DATE_FOR_USER. It is a compile-time
     * constant, so it is inlined into callers.
     */
    public static final int INTERNAL_DATE = 20180501;

    /**
     * Works by mutating a freshly built local list. If the cache returns three topics, they take
     * indices 0 to 2 in their own order, and the Space topic moves to index 3 and the Zoo topic to
     * index 4. An empty cache list leaves just the two local topics.
     */
    public static List<TopicEntity> getTopicList() {
        List<TopicEntity> topicEntityList = getTopicListLocal();
        // addAll with index 0 inserts the whole collection before the existing elements and shifts
        // them right. Plain addAll would instead put cached topics last.
        topicEntityList.addAll(0, InternalTopicCacheJson.getTopicCacheList());
        return topicEntityList;
    }

    /**
     * Must return a mutable list, because getTopicList inserts into it.
     */
    private static List<TopicEntity> getTopicListLocal() {
        return new ArrayList<TopicEntity>() {{
            // Seven-argument form: background path, int, two colour strings, titles, slogans,
            // images. The two string groups list their languages in the same order, with English
            // fourth, and the Zoo topic keeps that order. A variant placed out of order would show
            // under the wrong language.
            add(buildLocal(
                    "topic/topic-602cad2d-bg.png",
                    20170101,
                    "#210442",
                    "#614D90",
                    buildLocal(
                            "宇宙",
                            "宇宙",
                            "宇宙",
                            "Space",
                            "우주",
                            "Universum",
                            "Universo",
                            "Univers",
                            "Universo",
                            "宇宙",
                            "Universo",
                            "Univers",
                            "вселенная",
                            "Всесвіт"
                    ),
                    buildLocal("一起探索无边宇宙吧！",
                            "一起探索無邊宇宙吧！",
                            "一齊探索無邊宇宙啦！",
                            "To infinity and beyond!", "무한한 우주를 함께 탐험하십시오!",
                            "Lass uns das Universum erforschen!", "¡Exploremos el universo!", "Explorons l'univers!",
                            "Esploriamo l'universo!", "宇宙を探検しよう！", "Vamos explorar o universo!",
                            "Să explorăm universul!", "Давайте исследовать вселенную!", "Давайте досліджувати Всесвіт!"
                    ),
                    new ArrayList<TopicImage>() {{
                        // Each image id is its path with the "topic/" prefix and ".png" suffix
                        // removed, and the ids are numbered 1 to 12 with the background file's
                        // hash segment.
                        add(buildLocal("topic-602cad2d-1", "topic/topic-602cad2d-1.png"));
                        add(buildLocal("topic-602cad2d-2", "topic/topic-602cad2d-2.png"));
                        add(buildLocal("topic-602cad2d-3", "topic/topic-602cad2d-3.png"));
                        add(buildLocal("topic-602cad2d-4", "topic/topic-602cad2d-4.png"));
                        add(buildLocal("topic-602cad2d-5", "topic/topic-602cad2d-5.png"));
                        add(buildLocal("topic-602cad2d-6", "topic/topic-602cad2d-6.png"));
                        add(buildLocal("topic-602cad2d-7", "topic/topic-602cad2d-7.png"));
                        add(buildLocal("topic-602cad2d-8", "topic/topic-602cad2d-8.png"));
                        add(buildLocal("topic-602cad2d-9", "topic/topic-602cad2d-9.png"));
                        add(buildLocal("topic-602cad2d-10", "topic/topic-602cad2d-10.png"));
                        add(buildLocal("topic-602cad2d-11", "topic/topic-602cad2d-11.png"));
                        add(buildLocal("topic-602cad2d-12", "topic/topic-602cad2d-12.png"));
                    }}
            ));
            // Second topic, with the same shape and a different int. Local topics stay in the
            // order they are added here.
            add(buildLocal(
                    "topic/topic-956705e5-bg.png",
                    20170102,
                    "#202341",
                    "#38447F",
                    buildLocal(
                            "动物园",
                            "動物園",
                            "動物園",
                            "Zoo",
                            "동물원",
                            "Zoo",
                            "zoo",
                            "zoo",
                            "Zoo",
                            "動物園",
                            "Jardim zoológico",
                            "Grădină zoologică",
                            "Зоопарк",
                            "Зоопарк"
                    ),
                    buildLocal("一起去动物园逛逛吧！",
                            "一起去動物園逛逛吧！",
                            "一齊去動物園玩下啦！",
                            "We're going to the Zoo!",
                            "우리는 동물원에 갈거야!",
                            "Wir gehen in den Zoo!",
                            "¡Vamos al zoológico!",
                            "Nous allons au zoo!",
                            "Andiamo allo zoo!",
                            "動物園に行くよ！",
                            "Nós vamos ao zoológico!",
                            "Mergem în grădina zoologică!",
                            "Мы едем в зоопарк!",
                            "Ми йдемо в зоопарк!"
                    ),
                    new ArrayList<TopicImage>() {{
                        // Same naming rule as the first topic, with this topic's own hash segment,
                        // so image ids do not collide between topics.
                        add(buildLocal("topic-956705e5-1", "topic/topic-956705e5-1.png"));
                        add(buildLocal("topic-956705e5-2", "topic/topic-956705e5-2.png"));
                        add(buildLocal("topic-956705e5-3", "topic/topic-956705e5-3.png"));
                        add(buildLocal("topic-956705e5-4", "topic/topic-956705e5-4.png"));
                        add(buildLocal("topic-956705e5-5", "topic/topic-956705e5-5.png"));
                        add(buildLocal("topic-956705e5-6", "topic/topic-956705e5-6.png"));
                        add(buildLocal("topic-956705e5-7", "topic/topic-956705e5-7.png"));
                        add(buildLocal("topic-956705e5-8", "topic/topic-956705e5-8.png"));
                        add(buildLocal("topic-956705e5-9", "topic/topic-956705e5-9.png"));
                        add(buildLocal("topic-956705e5-10", "topic/topic-956705e5-10.png"));
                        add(buildLocal("topic-956705e5-11", "topic/topic-956705e5-11.png"));
                        // Last image of the last local topic. A new topic added after this one
                        // would appear after all cached topics and both existing local topics.
                        add(buildLocal("topic-956705e5-12", "topic/topic-956705e5-12.png"));
                    }})
            );
        }};
    }

}
