/*
 * Supplies the list of colouring topics: getTopicList takes a fresh list of built-in topics and
 * places the topics from InternalTopicCacheJson in front of them. Each built-in topic is made with
 * TopicFactory from a background asset path, an integer value, two hex colour strings, a localized
 * name, a localized slogan and its list of image assets. Both built-in topics follow the same
 * shape, so another one is added as a further add(...) block inside buildDefaultTopics.
 */
package com.cyroren.colour.share.constant;

import com.cyroren.colour.firebase.entity.TopicEntity;
import com.cyroren.colour.firebase.entity.TopicImage;

import java.util.ArrayList;
import java.util.List;

public final class TopicConstant {

    /**
     * Cached topics are inserted at index 0 in their own order, so they come before the built-in
     * ones; no duplicates are removed, so a topic present in both sources appears twice.
     */
    public static List<TopicEntity> getTopicList() {
        final List<TopicEntity> list = buildDefaultTopics();
        list.addAll(0, InternalTopicCacheJson.getTopics());
        return list;
    }

    /**
     * Uses double-brace initialisation: an anonymous ArrayList subclass whose instance initialiser
     * calls add. A new mutable list is created on every call, which is what lets getTopicList
     * insert into it.
     */
    private static List<TopicEntity> buildDefaultTopics() {
        return new ArrayList<TopicEntity>() {
            {
                // Arguments in order: background image path, an integer value, two colour strings,
                // the name texts, the slogan texts and the images. Both localized-text calls keep
                // the same 14-position language order (three Chinese variants, then English,
                // Korean, German, Spanish, French, Italian, Japanese, Portuguese, Romanian,
                // Russian, Ukrainian), so new entries must follow that order.
                add(
                        TopicFactory.createTopic(
                                "topic/topic-602cad2d-bg.png",
                                20170101,
                                "#210442",
                                "#614D90",
                                TopicFactory.createLocalizedText(
                                        "宇宙", "宇宙", "宇宙",
                                        "Space", "우주", "Universum",
                                        "Universo", "Univers", "Universo",
                                        "宇宙", "Universo", "Univers",
                                        "вселенная", "Всесвіт"
                                ),
                                TopicFactory.createLocalizedText(
                                        "一起探索无边宇宙吧！",
                                        "一起探索無邊宇宙吧！",
                                        "一齊探索無邊宇宙啦！",
                                        "To infinity and beyond!",
                                        "무한한 우주를 함께 탐험하십시오!",
                                        "Lass uns das Universum erforschen!",
                                        "¡Exploremos el universo!",
                                        "Explorons l'univers!",
                                        "Esploriamo l'universo!",
                                        "宇宙を探検しよう！",
                                        "Vamos explorar o universo!",
                                        "Să explorăm universul!",
                                        "Давайте исследовать вселенную!",
                                        "Давайте досліджувати Всесвіт!"
                                ),
                                new ArrayList<TopicImage>() {
                                    {
                                        // Each image id equals its file name without folder and
                                        // extension, and the path uses the same topic folder and
                                        // prefix as the background file; the twelve images are
                                        // numbered 1 to 12.
                                        add(TopicFactory.createImage("topic-602cad2d-1", "topic/topic-602cad2d-1.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-2", "topic/topic-602cad2d-2.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-3", "topic/topic-602cad2d-3.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-4", "topic/topic-602cad2d-4.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-5", "topic/topic-602cad2d-5.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-6", "topic/topic-602cad2d-6.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-7", "topic/topic-602cad2d-7.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-8", "topic/topic-602cad2d-8.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-9", "topic/topic-602cad2d-9.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-10", "topic/topic-602cad2d-10.png"));
                                        add(TopicFactory.createImage("topic-602cad2d-11", "topic/topic-602cad2d-11.png"));
                                        // Twelve entries per topic; reordering them changes the
                                        // order of the TopicImage list handed to createTopic.
                                        add(TopicFactory.createImage("topic-602cad2d-12", "topic/topic-602cad2d-12.png"));
                                    }
                                }
                        )
                );

                // Second built-in topic, built the same way; its integer value is one greater than
                // the first topic's.
                add(
                        TopicFactory.createTopic(
                                "topic/topic-956705e5-bg.png",
                                20170102,
                                "#202341",
                                "#38447F",
                                TopicFactory.createLocalizedText(
                                        "动物园", "動物園", "動物園",
                                        "Zoo", "동물원", "Zoo",
                                        "zoo", "zoo", "Zoo",
                                        "動物園", "Jardim zoológico", "Grădină zoologică",
                                        "Зоопарк", "Зоопарк"
                                ),
                                TopicFactory.createLocalizedText(
                                        "一起去动物园逛逛吧！",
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
                                new ArrayList<TopicImage>() {
                                    {
                                        // Same id and path pattern as the first topic's images,
                                        // using this topic's own prefix.
                                        add(TopicFactory.createImage("topic-956705e5-1", "topic/topic-956705e5-1.png"));
                                        add(TopicFactory.createImage("topic-956705e5-2", "topic/topic-956705e5-2.png"));
                                        add(TopicFactory.createImage("topic-956705e5-3", "topic/topic-956705e5-3.png"));
                                        add(TopicFactory.createImage("topic-956705e5-4", "topic/topic-956705e5-4.png"));
                                        add(TopicFactory.createImage("topic-956705e5-5", "topic/topic-956705e5-5.png"));
                                        add(TopicFactory.createImage("topic-956705e5-6", "topic/topic-956705e5-6.png"));
                                        add(TopicFactory.createImage("topic-956705e5-7", "topic/topic-956705e5-7.png"));
                                        add(TopicFactory.createImage("topic-956705e5-8", "topic/topic-956705e5-8.png"));
                                        add(TopicFactory.createImage("topic-956705e5-9", "topic/topic-956705e5-9.png"));
                                        add(TopicFactory.createImage("topic-956705e5-10", "topic/topic-956705e5-10.png"));
                                        add(TopicFactory.createImage("topic-956705e5-11", "topic/topic-956705e5-11.png"));
                                        add(TopicFactory.createImage("topic-956705e5-12", "topic/topic-956705e5-12.png"));
                                    }
                                }
                        )
                );
            }
        };
    }
}
