/*
 * Builds the topic list by placing the entries returned by TopicCatalog.getTopics() ahead of two
 * topics defined here. Each local topic has a background image, an int, two hex color strings, two
 * sets of fourteen localized strings and twelve images. A new list is built on every call, so
 * catalog entries never pile up across calls.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicList {

  public static List getTopics() {
    List topics = buildTopics();
    // Inserting at index 0 shifts the two local topics to the end. For example, if the catalog
    // returns three topics, topic-602cad2d ends at index 3 and topic-956705e5 at index 4. An empty
    // catalog list leaves them at indices 0 and 1, and a null one makes ArrayList.addAll throw
    // NullPointerException.
    topics.addAll(0, TopicCatalog.getTopics());
    return topics;
  }

  /**
   * This method must return a new mutable list, because getTopics inserts into it. Double-brace
   * initialization creates an anonymous ArrayList subclass whose initializer adds both topics.
   */
  private static List buildTopics() {
    return new ArrayList() {{
      // Both createCategory calls list their fourteen strings in one fixed language order: three
      // Chinese variants, then English, Korean, German, Spanish, French, Italian, Japanese,
      // Portuguese, Romanian, Russian and Ukrainian. The second topic repeats that order, so a new
      // topic has to keep its strings in the same positions. The int argument is 20170101 here and
      // 20170102 in the next topic.
      add(PhotoFactory.createLocalTopic("topic/topic-602cad2d-bg.png", 20170101, "#210442", "#614D90",
          PhotoFactory.createCategory("宇宙", "宇宙", "宇宙", "Space", "우주", "Universum", "Universo", "Univers",
              "Universo", "宇宙", "Universo", "Univers", "вселенная", "Всесвіт"),
          PhotoFactory.createCategory("一起探索无边宇宙吧！", "一起探索無邊宇宙吧！", "一齊探索無邊宇宙啦！", "To infinity and beyond!",
              "무한한 우주를 함께 탐험하십시오!", "Lass uns das Universum erforschen!",
              "¡Exploremos el universo!", "Explorons l'univers!", "Esploriamo l'universo!",
              "宇宙を探検しよう！", "Vamos explorar o universo!", "Să explorăm universul!",
              "Давайте исследовать вселенную!", "Давайте досліджувати Всесвіт!"),
          new ArrayList() {{
            // Each image id is its path without the "topic/" prefix and the ".png" suffix. The ids
            // share the background's topic-602cad2d prefix and run from 1 to 12.
            add(PhotoFactory.createTopicImage("topic-602cad2d-1", "topic/topic-602cad2d-1.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-2", "topic/topic-602cad2d-2.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-3", "topic/topic-602cad2d-3.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-4", "topic/topic-602cad2d-4.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-5", "topic/topic-602cad2d-5.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-6", "topic/topic-602cad2d-6.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-7", "topic/topic-602cad2d-7.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-8", "topic/topic-602cad2d-8.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-9", "topic/topic-602cad2d-9.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-10", "topic/topic-602cad2d-10.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-11", "topic/topic-602cad2d-11.png"));
            add(PhotoFactory.createTopicImage("topic-602cad2d-12", "topic/topic-602cad2d-12.png"));
          }}
      ));
      add(PhotoFactory.createLocalTopic("topic/topic-956705e5-bg.png", 20170102, "#202341", "#38447F",
          PhotoFactory.createCategory("动物园", "動物園", "動物園", "Zoo", "동물원", "Zoo", "zoo", "zoo", "Zoo",
              "動物園", "Jardim zoológico", "Grădină zoologică", "Зоопарк", "Зоопарк"),
          PhotoFactory.createCategory("一起去动物园逛逛吧！", "一起去動物園逛逛吧！", "一齊去動物園玩下啦！", "We're going to the Zoo!",
              "우리는 동물원에 갈거야!", "Wir gehen in den Zoo!", "¡Vamos al zoológico!",
              "Nous allons au zoo!", "Andiamo allo zoo!", "動物園に行くよ！",
              "Nós vamos ao zoológico!", "Mergem în grădina zoologică!", "Мы едем в зоопарк!",
              "Ми йдемо в зоопарк!"),
          new ArrayList() {{
            // Same id and path pattern as the first topic, using the prefix topic-956705e5.
            add(PhotoFactory.createTopicImage("topic-956705e5-1", "topic/topic-956705e5-1.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-2", "topic/topic-956705e5-2.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-3", "topic/topic-956705e5-3.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-4", "topic/topic-956705e5-4.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-5", "topic/topic-956705e5-5.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-6", "topic/topic-956705e5-6.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-7", "topic/topic-956705e5-7.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-8", "topic/topic-956705e5-8.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-9", "topic/topic-956705e5-9.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-10", "topic/topic-956705e5-10.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-11", "topic/topic-956705e5-11.png"));
            add(PhotoFactory.createTopicImage("topic-956705e5-12", "topic/topic-956705e5-12.png"));
          }}
      ));
    }};
  }
}
