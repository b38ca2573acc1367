/*
 * Builds the flat list of MergedItem entries that mixes a provider's own items with injected
 * items. getMergedItems picks one of five strategies from the options provider and the provider's
 * current count, then runs it. Every strategy reads from the shared ItemsDataProvider at merge
 * time, so each call reflects the provider's present state. When the options are disabled, only
 * own items are listed. An empty provider yields either only the injected items or nothing.
 * Otherwise, injected items are placed at their merged positions, optionally followed by those
 * that fall past the last own item.
 */
package com.ixtafen.nativead;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ItemsMerger {

    /**
     * The strategies hold no state of their own beyond the outer providers, so one instance of
     * each is reused for every merge.
     */
    private MergeStrategy hideInjectedStrategy = new HideInjectedItemsStrategy();
    private MergeStrategy showInjectedOnEmptyStrategy = new ShowInjectedItemsOnEmptyChildItemsStrategy();
    private MergeStrategy hideInjectedOnEmptyStrategy = new HideInjectedItemsOnEmptyChildItemsStrategy();
    private MergeStrategy showInjectedOnNonEmptyStrategy = new ShowInjectedItemsOnNonEmptyChildItemsStrategy();
    private MergeStrategy showLowerInjectedStrategy = new ShowInjectedItemsWithLowerPositionOnNonEmptyChildItemsStrategy();

    private ItemsDataProvider dataProvider;
    private MergeOptionsProvider optionsProvider;

    ItemsMerger(ItemsDataProvider dataProvider, MergeOptionsProvider optionsProvider) {
        this.dataProvider = dataProvider;
        this.optionsProvider = optionsProvider;
    }

    List<MergedItem> getMergedItems() {
        return selectStrategy().merge();
    }

    /**
     * The choice depends on whether the options are enabled, then on count, then on one option
     * flag. For example, enabled with count 0 and showOnEmptyChild false returns an empty list
     * even when injected items exist.
     */
    private MergeStrategy selectStrategy() {
        if (optionsProvider.isEnabled()) {
            if (dataProvider.getCount() == 0) {
                if (optionsProvider.showOnEmptyChild()) {
                    return showInjectedOnEmptyStrategy;
                } else {
                    return hideInjectedOnEmptyStrategy;
                }
            } else {
                if (optionsProvider.showLowerPosition()) {
                    return showLowerInjectedStrategy;
                } else {
                    return showInjectedOnNonEmptyStrategy;
                }
            }
        } else {
            return hideInjectedStrategy;
        }
    }

    private interface MergeStrategy {

        List<MergedItem> merge();
    }

    /**
     * 显示插入项，如果原始列表项为空，则只显示插入项
     */
    private class ShowInjectedItemsOnEmptyChildItemsStrategy implements MergeStrategy {

        @Override
        public List<MergedItem> merge() {
            // Each value from getInjectedItem becomes an injected entry, in provider order.
            List<MergedItem> list = new ArrayList<>(dataProvider.getInjectedCount());
            for (int i = 0; i < dataProvider.getInjectedCount(); i++) {
                list.add(MergedItem.injectedAt(dataProvider.getInjectedItem(i)));
            }
            return list;
        }
    }

    /**
     * 原始列表为空时，隐藏所有插入项
     */
    private class HideInjectedItemsOnEmptyChildItemsStrategy implements MergeStrategy {

        @Override
        public List<MergedItem> merge() {
            return Collections.emptyList();
        }
    }

    /**
     * 原始列表不为空时，按插入位置将插入项与原始列表项合并
     */
    private class ShowInjectedItemsOnNonEmptyChildItemsStrategy implements MergeStrategy {

        @Override
        public List<MergedItem> merge() {
            int count = dataProvider.getCount();
            // The merged length covered here is count plus getInjectedCountBefore(count). For
            // example, count 3 with getInjectedCountBefore(3) returning 2 walks merged positions 0
            // to 4.
            int insertCount = count + dataProvider.getInjectedCountBefore(count);
            List<MergedItem> list = new ArrayList<>(insertCount);

            int index = 0;
            for (int i = 0; i < insertCount; i++) {
                // Positions the provider marks as injected take an injected entry. All other
                // positions consume own items in order through index. For example, with injected
                // slots at 1 and 3, positions 0, 2 and 4 take own items 0, 1 and 2.
                if (dataProvider.isInjectedPosition(i)) {
                    list.add(MergedItem.injectedAt(dataProvider.getInjectedPosition(i)));
                } else {
                    // 出错时返回已合并的部分
                    if (index < dataProvider.getCount()) {
                        try {
                            list.add(MergedItem.ofItem(dataProvider.getPosition(index), dataProvider.getItemId(index)));
                            index++;
                            // The loop stops once every own item is placed, so injected slots
                            // after the last own item are not added by this strategy.
                            if (index >= count) break; // 原始列表项已全部加入
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            return list;
        }
    }

    /**
     * 在上一策略的基础上，追加位置位于原始列表之后的插入项
     */
    private class ShowInjectedItemsWithLowerPositionOnNonEmptyChildItemsStrategy implements MergeStrategy {

        /**
         * Delegates the interleaving to a private instance and then appends the remaining injected
         * items.
         */
        private ShowInjectedItemsOnNonEmptyChildItemsStrategy nonEmptyStrategy = new ShowInjectedItemsOnNonEmptyChildItemsStrategy();

        @Override
        public List<MergedItem> merge() {
            List<MergedItem> list = nonEmptyStrategy.merge();

            int totalCount = dataProvider.getCount();
            // Appends injected indices from getInjectedCountBefore(count) up to
            // getInjectedCount(). For example, 5 injected items with 2 before the end appends
            // indices 2, 3 and 4.
            for (int i = dataProvider.getInjectedCountBefore(totalCount); i < dataProvider.getInjectedCount(); i++) {
                list.add(MergedItem.injectedAt(dataProvider.getInjectedItem(i)));
            }
            return list;
        }
    }

    /**
     * 隐藏插入项，只显示原始列表项
     */
    private class HideInjectedItemsStrategy implements MergeStrategy {

        @Override
        public List<MergedItem> merge() {
            // Injected items are ignored entirely; each own item keeps its provider position and
            // id.
            List<MergedItem> list = new ArrayList<>(dataProvider.getCount());
            for (int i = 0; i < dataProvider.getCount(); i++) {
                list.add(MergedItem.ofItem(dataProvider.getPosition(i), dataProvider.getItemId(i)));
            }
            return list;
        }
    }

    interface ItemsDataProvider {

        int getCount();
        int getPosition(int index);
        long getItemId(int index);

        int getInjectedCount();
        int getInjectedPosition(int index);
        int getInjectedItem(int index);
        int getInjectedCountBefore(int totalCount);
        boolean isInjectedPosition(int index);
    }

    interface MergeOptionsProvider {

        boolean isEnabled();
        boolean showOnEmptyChild();
        boolean showLowerPosition();
    }
}
