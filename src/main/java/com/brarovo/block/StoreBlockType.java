/*
 * Holds a fixed catalogue of store block types as enum constants. Each constant carries its traits
 * (kind, material, guide category, storage row count, seat height, light level, full-cube flag,
 * style count), a footprint of one or more cells, one list of boxes per cell and a salvage yield.
 * The constructor stores these values and works out width, height and depth from the largest cell
 * offsets; everything else is read back through plain accessors. The same part index picks a cell
 * through cell(), its boxes through partBoxes(), and is what partAt() returns, so the cell list
 * and the box lists must stay in the same order.
 */
package com.brarovo.block;

import java.util.Locale;

/**
 * Each constant passes, in this order: id, kind, material, category, storage rows, seat height,
 * light level, full-cube flag, style count, cell offsets, one box list per cell, salvage item ids
 * and the matching salvage counts. Every constant lists {0,0,0} as its first cell, so part 0 is
 * always the origin cell that boxes() returns.
 */
public enum StoreBlockType {

    // ====== 椅子 / 沙发 SEATING ======
    SOFA("sofa", Kind.SEAT, Material.FABRIC, Category.SEATING, 0, 0.5, 0, false, 4, new int[][]{{0,0,0},{1,0,0}},
            new double[][][]{
                {{1.5,0,2.5,3.0,2.0,4.0},{1.5,0,13.0,3.0,2.0,14.5},{0,2.0,1.0,16,5.0,16},{0,5.0,1.0,3.5,10.5,16},{3.5,5.0,12.5,16,13.5,16},
                 {3.5,5.0,1.5,11.683333333333334,8.0,12.5},{3.5,8.0,10.0,11.683333333333334,14.5,12.5},
                 {11.983333333333334,5.0,1.5,16,8.0,12.5},{11.983333333333334,8.0,10.0,16,14.5,12.5}},
                {{13,0,2.5,14.5,2.0,4.0},{13,0,13,14.5,2.0,14.5},{0,2.0,1.0,16,5.0,16},{12.5,5.0,1.0,16,10.5,16},{0,5.0,12.5,12.5,13.5,16},
                 {0,5.0,1.5,4.016666666666669,8.0,12.5},{0,8.0,10.0,4.016666666666669,14.5,12.5},
                 {4.316666666666666,5.0,1.5,12.5,8.0,12.5},{4.316666666666666,8.0,10.0,12.5,14.5,12.5}}
            },
            new String[]{"fabric_scrap","foam_padding","wood_scrap","screws"}, new int[]{3,3,2,2}),
    /**
     * The three cells {0,0,0}, {0,1,0} and {1,1,0} form an L shape. The constructor takes width 2
     * from the largest right offset of 1, depth 2 from the largest back offset of 1, and height 1.
     * partAt(1,1,0) returns 2, which selects the third box list.
     */
    CORNER_SOFA("corner_sofa", Kind.SEAT, Material.FABRIC, Category.SEATING, 0, 0.5, 0, false, 4, new int[][]{{0,0,0},{0,1,0},{1,1,0}},
            new double[][][]{
                {{1.5,0,2.5,3.0,2.0,4.0},{13,0,2.5,14.5,2.0,4.0},{0,2.0,1.0,16,5.0,16},{0,5.0,1.0,3.5,10.5,16},
                 {3.5,5.0,1.5,15.85,8.0,16}},
                {{1.5,0,13.0,3.0,2.0,14.5},{13,0,13,14.5,2.0,14.5},{0,2.0,0,16,5.0,16},{0,5.0,0,3.5,10.5,16},
                 {3.5,5.0,12.5,16,13.5,16},
                 {3.5,5.0,0,15.85,8.0,12.5},{3.5,8.0,10.0,15.85,14.5,12.5}},
                {{1.5,0,2.5,3.0,2.0,4.0},{13,0,2.5,14.5,2.0,4.0},{1.5,0,13.0,3.0,2.0,14.5},{13,0,13,14.5,2.0,14.5},{0,2.0,1.0,16,5.0,16},
                 {12.5,5.0,1.0,16,10.5,16},{0,5.0,12.5,12.5,13.5,16},
                 {0.14999999999999858,5.0,1.5,12.5,8.0,12.5},{0.14999999999999858,8.0,10.0,12.5,14.5,12.5}}
            },
            new String[]{"fabric_scrap","foam_padding","wood_scrap","screws"}, new int[]{4,4,3,3}),
    ARMCHAIR("armchair", Kind.SEAT, Material.FABRIC, Category.SEATING, 0, 0.5, 0, false, 4, new int[][]{{0,0,0}},
            new double[][][]{{{2.0,0,3.0,3.5,2.5,4.5},{12.5,0,3.0,14.0,2.5,4.5},{2.0,0,13.0,3.5,2.5,14.5},{12.5,0,13.0,14.0,2.5,14.5},
                {1.0,2.5,2.0,15.0,5.0,15.5},{1.0,5.0,2.0,3.5,10.5,15.5},{12.5,5.0,2.0,15.0,10.5,15.5},{3.5,5.0,12.5,12.5,14.5,15.5},
                {3.5,5.0,2.5,12.5,8.0,12.5},{3.5,8.0,10.5,12.5,14.0,12.5}}},
            new String[]{"fabric_scrap","foam_padding","wood_scrap","screws"}, new int[]{2,2,1,2}),
    DINING_CHAIR("dining_chair", Kind.SEAT, Material.WOOD, Category.SEATING, 0, 0.5, 0, false, 3, new int[][]{{0,0,0}},
            new double[][][]{{{3.5,0,3.5,4.75,7.0,4.75},{11.25,0,3.5,12.5,7.0,4.75},{3.5,0,11.25,4.75,7.0,12.5},{11.25,0,11.25,12.5,7.0,12.5},
                {3.25,7.0,3.25,12.75,8.0,12.75},{3.5,8.0,11.25,4.75,15.0,12.5},{11.25,8.0,11.25,12.5,15.0,12.5},{4.75,10.5,11.5,11.25,11.5,12.25},{4.75,13.0,11.5,11.25,14.75,12.25}}},
            new String[]{"wood_scrap","screws"}, new int[]{2,1}),
    OFFICE_CHAIR("office_chair", Kind.SEAT, Material.METAL, Category.SEATING, 0, 0.5, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{2.5,0,7.25,13.5,0.75,8.75},{7.25,0,2.5,8.75,0.75,13.5},{7.25,0.75,7.25,8.75,6.5,8.75},{3.0,6.5,3.0,13.0,8.0,12.5},{3.5,9.0,12.25,12.5,16.0,13.25}}},
            new String[]{"fabric_scrap","foam_padding","metal_bracket","plastic_scrap","screws"}, new int[]{1,1,1,1,1}),
    /**
     * Seat height is 0.35 here, against 0.5 for the other chairs and sofas and 0.45 for the
     * toilet. The beds pass 0.55, and every entry whose kind is not a seat or bed passes 0.0.
     */
    KIDS_CHAIR("kids_chair", Kind.SEAT, Material.PLASTIC, Category.KIDS, 0, 0.35, 0, false, 3, new int[][]{{0,0,0}},
            new double[][][]{{{4.5,0,4.5,5.75,4.5,5.75},{10.25,0,4.5,11.5,4.5,5.75},{4.5,0,10.25,5.75,4.5,11.5},{10.25,0,10.25,11.5,4.5,11.5},
                {4.0,4.5,4.0,12.0,5.5,12.0},{4.0,5.5,10.75,12.0,10.0,12.0}}},
            new String[]{"plastic_scrap","screws"}, new int[]{2,1}),
    TOILET("toilet", Kind.SEAT, Material.CERAMIC, Category.BATHROOM, 0, 0.45, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{5.0,0,4.0,11.0,5.0,12.5},{3.75,5.0,2.5,12.25,7.0,12.5},{3.5,5.0,12.5,12.5,13.0,16},{3.25,13.0,12.25,12.75,13.75,16}}},
            new String[]{"metal_bracket","screws"}, new int[]{1,1}),
    // ====== 桌子 / 台 TABLES ======
    COFFEE_TABLE("coffee_table", Kind.DECOR, Material.WOOD, Category.TABLES, 0, 0.0, 0, false, 3, new int[][]{{0,0,0},{1,0,0}},
            new double[][][]{
                {{5.0,0,4.0,6.5,6.0,5.5},{5.0,0,11.0,6.5,6.0,12.5},{4.5,6.0,3.5,16,7.5,13.0},{5.5,2.0,4.5,16,2.75,12.0}},
                {{9.5,0,4.0,11.0,6.0,5.5},{9.5,0,11.0,11.0,6.0,12.5},{0,6.0,3.5,11.5,7.5,13.0},{0,2.0,4.5,10.5,2.75,12.0}}
            },
            new String[]{"wood_scrap","screws"}, new int[]{3,1}),
    /**
     * The two cells sit side by side along the right axis, giving width 2, depth 1 and height 1.
     * The second box list belongs to cell {1,0,0}.
     */
    DINING_TABLE("dining_table", Kind.DECOR, Material.WOOD, Category.TABLES, 0, 0.0, 0, false, 3, new int[][]{{0,0,0},{1,0,0}},
            new double[][][]{{{1.5,0,1.5,3.25,11.0,3.25},{1.5,0,12.75,3.25,11.0,14.5},{0.5,11.0,0.5,16,12.5,15.5}},
                {{12.75,0,1.5,14.5,11.0,3.25},{12.75,0,12.75,14.5,11.0,14.5},{0,11.0,0.5,15.5,12.5,15.5}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{4,2,1}),
    /**
     * The style count of 1 and the number of cells are independent: this desk has one style but
     * two cells.
     */
    DESK("desk", Kind.DECOR, Material.WOOD, Category.TABLES, 0, 0.0, 0, false, 1, new int[][]{{0,0,0},{1,0,0}},
            new double[][][]{{{0,11.0,1.0,16,12.0,15.5},{1.0,0,2.0,2.0,11.0,14.5},{1.0,0,2.0,2.5,0.75,14.5},{2.0,5.0,14.0,16,11.0,14.75}},
                {{0,11.0,1.0,16,12.0,15.5},{5.0,0,2.0,15.0,11.0,15.0},{0,5.0,14.0,5.0,11.0,14.75}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{4,2,1}),
    KIDS_TABLE("kids_table", Kind.DECOR, Material.PLASTIC, Category.KIDS, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{3.0,0,3.0,4.75,7.0,4.75},{11.25,0,3.0,13.0,7.0,4.75},{3.0,0,11.25,4.75,7.0,13.0},{11.25,0,11.25,13.0,7.0,13.0},
                {2.0,7.0,2.0,14.0,8.25,14.0}}},
            new String[]{"plastic_scrap","metal_bracket","screws"}, new int[]{2,1,1}),
    CHECKOUT_COUNTER("checkout_counter", Kind.DECOR, Material.METAL, Category.STORE, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,2.0,16,12.0,16},{0,12.0,2.0,16,12.5,10.0},{12.5,12.0,11.0,14.5,13.5,13.0}}},
            new String[]{"electrical_component","metal_bracket","plastic_scrap","screws"}, new int[]{2,1,1,2}),
    KITCHEN_COUNTER("kitchen_counter", Kind.DECOR, Material.WOOD, Category.KITCHEN, 0, 0.0, 0, false, 3, new int[][]{{0,0,0}},
            new double[][][]{{{0.5,0,2.5,15.5,2.0,16},{0,2.0,1.0,16,13.0,16},{0,13.0,0.0,16,14.5,16}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{3,2,1}),
    KITCHEN_SINK("kitchen_sink", Kind.DECOR, Material.WOOD, Category.KITCHEN, 0, 0.0, 0, false, 3, new int[][]{{0,0,0}},
            new double[][][]{{{0.5,0,2.5,15.5,2.0,16},{0,2.0,1.0,16,9.0,16},
                {0,9.0,1,16,13.0,3.5},{0,9.0,12.5,16,13.0,16},{0,9.0,3.5,2.5,13.0,12.5},{13.5,9.0,3.5,16,13.0,12.5},{2.5,9.0,3.5,13.5,9.5,12.5},
                {0,13.0,0,16,14.5,3.5},{0,13.0,12.5,16,14.5,16},{0,13.0,3.5,2.5,14.5,12.5},{13.5,13.0,3.5,16,14.5,12.5}}},
            new String[]{"metal_bracket","wood_scrap","screws"}, new int[]{2,2,2}),
    OVEN("oven", Kind.DECOR, Material.METAL, Category.KITCHEN, 0, 0.0, 0, false, 3, new int[][]{{0,0,0}},
            new double[][][]{{{0.5,0,2.5,15.5,2.0,16},{0,2.0,1.0,16,13.0,16},{0,13.0,0.0,16,14.5,16}}},
            new String[]{"electrical_component","metal_bracket","screws"}, new int[]{2,2,2}),
    // ====== 柜子 / 货架 / 功能柜 STORAGE ======
    WALL_CABINET("wall_cabinet", Kind.STORAGE, Material.WOOD, Category.KITCHEN, 2, 0.0, 0, false, 3, new int[][]{{0,0,0}},
            new double[][][]{{{0,6.0,9.5,16,16,16}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{3,2,1}),
    /**
     * The second cell {0,0,1} is one step up, so height() is 2. The storage row count of 3 applies
     * to the whole type, not to each cell.
     */
    KITCHEN_CABINET("kitchen_cabinet", Kind.STORAGE, Material.WOOD, Category.KITCHEN, 3, 0.0, 0, false, 3, new int[][]{{0,0,0},{0,0,1}},
            new double[][][]{{{0.5,0,2.5,15.5,2.0,16},{0,2.0,1.0,16,16,16}},{{0,0,1.0,16,16,16}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{5,3,2}),
    /**
     * Every entry of kind STORAGE passes a storage row count from 1 to 3, and every entry of any
     * other kind passes 0.
     */
    REFRIGERATOR("refrigerator", Kind.STORAGE, Material.METAL, Category.KITCHEN, 2, 0.0, 0, false, 1, new int[][]{{0,0,0},{0,0,1}},
            new double[][][]{{{1.0,0,2.0,15.0,1.0,15.5},{1.0,1.0,1.0,15.0,16.0,16.0}},{{1.0,0,1.0,15.0,13.0,16.0}}},
            new String[]{"electrical_component","metal_bracket","plastic_scrap","screws"}, new int[]{2,2,2,2}),
    BATHROOM_SINK("bathroom_sink", Kind.DECOR, Material.CERAMIC, Category.BATHROOM, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{6.0,0,7.0,10.0,10.0,11.0},{3.0,10.0,4.0,13.0,11.0,12.5},{2.0,11.0,3.0,14.0,14.0,4.0},{2.0,11.0,12.0,14.0,14.0,13.5},{2.0,11.0,4.0,3.0,14.0,12.0},{13.0,11.0,4.0,14.0,14.0,12.0}}},
            new String[]{"metal_bracket","screws"}, new int[]{1,2}),

    /**
     * Here the second cell is offset on the back axis, so depth() is 2 while width() and height()
     * stay 1.
     */
    BATHTUB("bathtub", Kind.DECOR, Material.CERAMIC, Category.BATHROOM, 0, 0.0, 0, false, 1, new int[][]{{0,0,0},{0,1,0}},
            new double[][][]{{{0.5,0,0.5,15.5,1.5,16},{1.5,1.5,1.5,14.5,2.5,16},{0,0,0,16,9,1.5},{0,0,1.5,1.5,9,16},{14.5,0,1.5,16,9,16}},
                {{0.5,0,0,15.5,1.5,15.5},{1.5,1.5,0,14.5,2.5,14.5},{0,0,14.5,16,9,16},{0,0,0,1.5,9,14.5},{14.5,0,0,16,9,14.5}}},
            new String[]{"metal_bracket","screws"}, new int[]{2,2}),
    WARDROBE("wardrobe", Kind.STORAGE, Material.WOOD, Category.STORAGE, 3, 0.0, 0, false, 2, new int[][]{{0,0,0},{0,0,1}},
            new double[][][]{{{0.5,0,2.0,15.5,2.0,15.5},{0,2.0,1.0,16,16,16}},{{0,0,1.0,16,16,16}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{5,3,2}),
    DRESSER("dresser", Kind.STORAGE, Material.WOOD, Category.STORAGE, 2, 0.0, 0, false, 3, new int[][]{{0,0,0}},
            new double[][][]{{{1.0,0,2.5,2.25,2.0,3.75},{13.75,0,2.5,15.0,2.0,3.75},{1.0,0,14.25,2.25,2.0,15.5},{13.75,0,14.25,15.0,2.0,15.5},{0,2.0,2.0,16,13.0,16},{0,13.0,1.5,16,14.0,16}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{3,2,1}),
    BEDSIDE_TABLE("bedside_table", Kind.STORAGE, Material.WOOD, Category.STORAGE, 1, 0.0, 0, false, 2, new int[][]{{0,0,0}},
            new double[][][]{{{3.5,0,4.0,4.5,1.5,5.0},{11.5,0,4.0,12.5,1.5,5.0},{3.5,0,13.0,4.5,1.5,14}, {11.5,0,13.0,12.5,1.5,14},{3.0,1.5,3.5,13.0,8.0,14.5},{2.75,8.0,3.25,13.25,9.0,14.75}}},
            new String[]{"wood_scrap","screws"}, new int[]{2,1}),
    BOOKSHELF_UNIT("bookshelf_unit", Kind.STORAGE, Material.WOOD, Category.STORAGE, 2, 0.0, 0, false, 3, new int[][]{{0,0,0},{0,0,1}},
            new double[][][]{{{0,0,9.0,1.0,16,16},{15.0,0,9.0,16,16,16},{1.0,0,15.0,15.0,16,16},{1.0,0,9.5,15.0,1.0,15.0},{1.0,8.0,9.5,15.0,9.0,15.0}},
                {{0,0,9.0,1.0,16,16},{15.0,0,9.0,16,16,16},{1.0,0,15.0,15.0,16,16},{1.0,0,9.5,15.0,1.0,15.0},{1.0,8.0,9.5,15.0,9.0,15.0},{0,15.0,9.0,16,16,16}}},
            new String[]{"wood_scrap","screws","metal_bracket"}, new int[]{5,2,2}),
    /**
     * The four cells fill a block 2 wide, 1 deep and 2 high. Because the constructor only keeps
     * maxima, the order of the cells does not affect the sizes, but it does fix which box list
     * each cell gets.
     */
    TV_BENCH("tv_bench", Kind.STORAGE, Material.WOOD, Category.STORAGE, 2, 0.0, 0, false, 2, new int[][]{{0,0,0},{1,0,0},{0,0,1},{1,0,1}},
            new double[][][]{
                {{1.0,0,9.5,16.0,1.0,15.5},{0.0,1.0,8.5,16.0,8.0,16.0},{4.0,10.0,12.0,16.0,16.0,13.0}},
                {{0.0,0,9.5,15.0,1.0,15.5},{0.0,1.0,8.5,16.0,8.0,16.0},{0.0,10.0,12.0,12.0,16.0,13.0}},
                {{4.0,0,12.0,16.0,8.0,13.0}},
                {{0.0,0,12.0,12.0,8.0,13.0}}
            },
            new String[]{"wood_scrap","electrical_component","screws"}, new int[]{4,1,2}),
    RETAIL_SHELF("retail_shelf", Kind.STORAGE, Material.METAL, Category.STORE, 3, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,14.5,1.5,16,16},{14.5,0,14.5,16,16,16},{1.5,0,15.0,14.5,16,16},{0,0,2.0,16,1.5,14.5},{0,7.0,4.0,16,8.0,14.5},{0,13.5,6.0,16,14.5,14.5}}},
            new String[]{"metal_bracket","screws"}, new int[]{2,3}),
    WAREHOUSE_RACK("warehouse_rack", Kind.STORAGE, Material.METAL, Category.STORE, 3, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,1.5,16,1.5},{14.5,0,0,16,16,1.5},{0,0,14.5,1.5,16,16},{14.5,0,14.5,16,16,16},{0,7.0,0,16,8.5,1.5},{0,7.0,14.5,16,8.5,16},
                {1.5,0,1.5,14.5,1.0,14.5},{1.5,8.5,1.5,14.5,9.0,14.5}}},
            new String[]{"metal_bracket","screws","wood_scrap"}, new int[]{3,3,1}),
    SHOPPING_CART("shopping_cart", Kind.STORAGE, Material.METAL, Category.STORE, 1, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{2.0,0,3.0,4.0,2.0,5.0},{12.0,0,3.0,14.0,2.0,5.0},{2.0,0,12.0,4.0,2.0,14.0},{12.0,0,12.0,14.0,2.0,14.0},
                {2.5,2.0,3.5,3.5,5.0,4.5},{12.5,2.0,3.5,13.5,5.0,4.5},{2.5,2.0,12.5,3.5,5.0,13.5},{12.5,2.0,12.5,13.5,5.0,13.5},
                {1.0,5.0,2.0,15.0,6.0,15.0},{1.0,6.0,2.0,15.0,13.0,2.5},{1.0,6.0,14.5,15.0,13.0,15.0},{1.0,6.0,2.5,1.5,13.0,14.5},{14.5,6.0,2.5,15.0,13.0,14.5},
                {1.0,13.0,15.0,15.0,14.5,16.0}}},
            new String[]{"metal_bracket","plastic_scrap"}, new int[]{3,1}),
    /**
     * A salvage list may hold a single item. Here it is 3 wood_scrap, so the two arrays each have
     * length 1.
     */
    STORAGE_CRATE("storage_crate", Kind.STORAGE, Material.WOOD, Category.STORAGE, 3, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,14,16},{1,14,1,15,15,15}}},
            new String[]{"wood_scrap"}, new int[]{3}),
    TOY_BOX("toy_box", Kind.STORAGE, Material.PLASTIC, Category.KIDS, 1, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{1.0,0,2.0,15.0,9.0,14.0},{0.5,9.0,1.5,15.5,11.0,14.5}}},
            new String[]{"plastic_scrap","screws"}, new int[]{3,1}),
    // ====== 床 BEDS ======
    SINGLE_BED("single_bed", Kind.BED, Material.FABRIC, Category.BEDS, 0, 0.55, 0, false, 3, new int[][]{{0,0,0},{0,1,0}},
            new double[][][]{
                {{0.5,0,1.0,2.0,3.0,2.5},{14.0,0,1.0,15.5,3.0,2.5},{0,3.0,0,16,9.5,1.5},{0,3.0,1.5,1.25,6.0,16},{14.75,3.0,1.5,16,6.0,16},{1.25,4.0,1.5,14.75,8.5,16},{1.0,8.5,1.75,15.0,9.25,16}},
                {{0.5,0,13.5,2.0,3.0,15.0},{14.0,0,13.5,15.5,3.0,15.0},{0,3.0,0,1.25,6.0,14.5},{14.75,3.0,0,16,6.0,14.5},{0,0,14.5,16,15.0,16},{1.25,4.0,0,14.75,8.5,14.5},{1.0,8.5,0,15.0,9.25,5.0}}
            },
            new String[]{"foam_padding","fabric_scrap","wood_scrap","screws"}, new int[]{3,2,2,2}),
    /**
     * The four cells {0,0,0}, {1,0,0}, {0,1,0} and {1,1,0} give width 2, depth 2 and height 1.
     * partAt(1,0,0) returns 1 and partAt(0,1,0) returns 2, matching the order of the four box
     * lists.
     */
    DOUBLE_BED("double_bed", Kind.DOUBLE_BED, Material.FABRIC, Category.BEDS, 0, 0.55, 0, false, 3, new int[][]{{0,0,0},{1,0,0},{0,1,0},{1,1,0}},
            new double[][][]{
                {{0.5,0,1.0,2.0,3.0,2.5},{0,3.0,0,16,7.0,1.5},{0,3.0,1.5,1.25,6.0,16},{1.25,4.0,1.5,16,8.5,16},{1.0,8.5,1.75,16,9.25,16}},
                {{14.0,0,1.0,15.5,3.0,2.5},{0,3.0,0,16,7.0,1.5},{14.75,3.0,1.5,16,6.0,16},{0,4.0,1.5,14.75,8.5,16},{0,8.5,1.75,15.0,9.25,16}},
                {{0.5,0,13.5,2.0,3.0,15.0},{0,3.0,0,1.25,6.0,14.0},{0,0,14.0,16,6.0,16},{0,6.0,14.0,16,16,15.75},{1.25,4.0,0,16,8.5,14.0},{1,8.5,0,16,9.25,4.0}},
                {{14.0,0,13.5,15.5,3.0,15.0},{14.75,3.0,0,16,6.0,14.0},{0,0,14.0,16,6.0,16},{0,6.0,14.0,16,16,15.75},{0,4.0,0,14.75,8.5,14.0},{0,8.5,0,15.0,9.25,4.0}}
            },
            new String[]{"foam_padding","fabric_scrap","wood_scrap","screws"}, new int[]{5,3,3,3}),
    // ====== 灯光 LIGHTING ======
    FLOOR_LAMP("floor_lamp", Kind.FLOOR_LAMP, Material.METAL, Category.LIGHTING, 0, 0.0, 14, false, 1, new int[][]{{0,0,0},{0,0,1}},
            new double[][][]{{{5.0,0,5.0,11.0,0.75,11.0},{7.5,0.75,7.5,8.5,16.0,8.5}},{{7.5,0,7.5,8.5,5.0,8.5},{4.0,5.0,4.0,12.0,12.0,12.0}}},
            new String[]{"electrical_component","metal_bracket","fabric_scrap"}, new int[]{1,1,1}),
    /**
     * Only four entries pass a nonzero light level: the floor lamp, this ceiling light, the
     * emergency light and the exit sign. lightLevel() returns the value unchanged.
     */
    CEILING_LIGHT("ceiling_light", Kind.CEILING_LIGHT, Material.METAL, Category.LIGHTING, 0, 0.0, 15, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{2.0,14.0,2.0,14.0,16.0,14.0},{3.0,13.5,3.0,13.0,14.0,13.0}}},
            new String[]{"electrical_component","metal_bracket","plastic_scrap"}, new int[]{1,1,1}),
    EMERGENCY_LIGHT("emergency_light", Kind.EMERGENCY_LIGHT, Material.METAL, Category.LIGHTING, 0, 0.0, 9, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{5.0,13.0,5.0,11.0,16.0,11.0},{6.0,12.0,6.0,10.0,13.0,10.0}}},
            new String[]{"electrical_component","metal_bracket"}, new int[]{1,1}),
    EXIT_SIGN("exit_sign", Kind.DECOR, Material.PLASTIC, Category.LIGHTING, 0, 0.0, 10, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{1,4.0,14.0,15.0,11.0,16.0}}},
            new String[]{"electrical_component","plastic_scrap"}, new int[]{1,1}),
    // ====== 装饰 DECORATION ======
    POTTED_PLANT("potted_plant", Kind.DECOR, Material.PLANT, Category.DECORATION, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{4.5,0,4.5,11.5,6,11.5},{3.0,6.5,3.5,12.0,12.0,12.5}}},
            new String[]{}, new int[]{}),
    /**
     * Empty salvage arrays, as here, make salvageable() false. salvageItems() then returns a
     * zero-length array, because every constant passes arrays rather than null.
     */
    TALL_PLANT("tall_plant", Kind.DECOR, Material.PLANT, Category.DECORATION, 0, 0.0, 0, false, 1, new int[][]{{0,0,0},{0,0,1}},
            new double[][][]{{{4.5,0,4.5,11.5,7,11.5},{7.5,7.0,7.5,8.5,16.0,8.5}},
                {{7.5,0,7.5,8.5,2.0,8.5},{3.0,2.0,3.0,13.0,9.0,12.5}}},
            new String[]{}, new int[]{}),
    /**
     * The second cell is one step to the right, so this print measures two cells wide, and its
     * second box list pairs with {1,0,0}.
     */
    FRAMED_PRINT("framed_print", Kind.DECOR, Material.WOOD, Category.DECORATION, 0, 0.0, 0, false, 3, new int[][]{{0,0,0},{1,0,0}},
            new double[][][]{{{2.0,2.0,15.0,16.0,14.0,16.0},{3.0,3.0,14.75,16.0,13.0,15.0}}, {{0,2.0,15.0,14.0,14.0,16.0},{0,3.0,14.75,13.0,13.0,15.0}}},
            new String[]{"wood_scrap","screws"}, new int[]{1,1}),
    STORE_SIGN("store_sign", Kind.DECOR, Material.PLASTIC, Category.DECORATION, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,4.0,14.0,16,14.0,16}}},
            new String[]{"plastic_scrap"}, new int[]{1}),
    PALLET("pallet", Kind.DECOR, Material.WOOD, Category.STORAGE, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,1.0,16},{0,1,0,2,3,16},{7.0,1,0,9,3,16},{14,1,0,16,3,16},{0,3,0,16,4,16}}},
            new String[]{"wood_scrap","screws"}, new int[]{2,1}),


    /**
     * The full-cube flag is true here and for the other barricade, door, entrance and structure
     * entries. Each of those also passes a single box whose six numbers are 0, 0, 0, 16, 16, 16.
     * Every other entry passes false.
     */
    FURNITURE_BARRICADE("furniture_barricade", Kind.BARRICADE, Material.WOOD, Category.DEFENSE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}},
            new String[]{"wood_scrap","screws"}, new int[]{1,1}),
    REINFORCED_BARRICADE("reinforced_barricade", Kind.BARRICADE, Material.METAL, Category.DEFENSE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}},
            new String[]{"wood_scrap","metal_bracket","screws"}, new int[]{1,2,2}),
    STORE_DOOR("store_door", Kind.DOOR, Material.WOOD, Category.DEFENSE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}},
            new String[]{}, new int[]{}),
    // ====== 出入口 / 通道 SPECIAL ======
    STORE_ENTRANCE("store_entrance", Kind.ENTRANCE, Material.METAL, Category.SPECIAL, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}},
            new String[]{}, new int[]{}),
    /**
     * This is the only entry of kind SERVICE_BELL, and it has no salvage yield.
     */
    SERVICE_BELL("service_bell", Kind.SERVICE_BELL, Material.METAL, Category.SPECIAL, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,2.0,16,12.0,16},{4.5,12.0,4.5,11.5,13.0,11.5}}},
            new String[]{}, new int[]{}),
    STAFF_STATION("staff_station", Kind.STATION, Material.WOOD, Category.SPECIAL, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,12.0,0,16,13.5,16},{1.0,0,1.0,2.5,12.0,2.5},{13.5,0,1.0,15.0,12.0,2.5},{1.0,0,13.5,2.5,12.0,15.0},{13.5,0,13.5,15.0,12.0,15.0}}},
            new String[]{"wood_scrap","electrical_component","screws"}, new int[]{2,1,1}),
    EMERGENCY_EXIT("emergency_exit", Kind.EMERGENCY_EXIT, Material.METAL, Category.SPECIAL, 0, 0.0, 0, false, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,13.0,16,16,16},{2.0,7.0,12.0,14.0,8.0,13.0}}},
            new String[]{}, new int[]{}),
    // ====== 地面/结构 STRUCTURE ======
    STORE_FLOOR("store_floor", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    /**
     * This and the following structure entries match the store floor in every argument except the
     * id. Only id(), the guide keys and the constant name tell them apart.
     */
    WAREHOUSE_FLOOR("warehouse_floor", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    CAFETERIA_FLOOR("cafeteria_floor", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    KIDS_FLOOR("kids_floor", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    AISLE_FLOOR("aisle_floor", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    STORE_PILLAR("store_pillar", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    STORE_WALL("store_wall", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    MAINTENANCE_WALL("maintenance_wall", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{}),
    CEILING_TILE("ceiling_tile", Kind.STRUCTURE, Material.STONE, Category.STRUCTURE, 0, 0.0, 0, true, 1, new int[][]{{0,0,0}},
            new double[][][]{{{0,0,0,16,16,16}}}, new String[]{}, new int[]{});
    /**
     * The light level is stored as passed, with no clamping. The entries use 0, 9, 10, 14 and 15.
     */
    private final int lightLevel;
    /**
     * All seven materials appear in at least one catalogue entry.
     */
    public enum Material {
        FABRIC, WOOD, METAL, CERAMIC, PLASTIC, PLANT, STONE
    }
    /**
     * The array is indexed by part first, then by box, then by one of six numbers. Its outer
     * length has to match the cell list so that partBoxes(part) and cell(part) describe the same
     * cell.
     */
    private final double[][][] partBoxes;
    /**
     * This array runs parallel to salvageCounts. Index i of one pairs with index i of the other,
     * and every entry passes two arrays of equal length.
     */
    private final String[] salvageItems;
    private final int[] salvageCounts;

    /**
     * Category groups entries for the guide and is independent of Kind. For example, the pallet is
     * a DECOR kind under STORAGE, and the kids chair is a SEAT under KIDS. All thirteen categories
     * are used.
     */
    public enum Category {
        SEATING,
        TABLES,
        STORAGE,
        KITCHEN,
        BATHROOM,
        BEDS,
        LIGHTING,
        KIDS,
        STORE,
        DECORATION,
        DEFENSE,
        SPECIAL,
        STRUCTURE;

        /**
         * The name is lowercased with Locale.ROOT so the key does not change with the default
         * locale. For example, DECORATION gives "guide.infinite_ikea.category.decoration".
         */
        public String translationKey() {
            return "guide.infinite_ikea.category." + name().toLowerCase(Locale.ROOT);
        }
    }
    /**
     * The id is its own constructor argument, not derived from name(). In every entry it spells
     * the constant name in lowercase, and it is inserted into the block guide keys.
     */
    private final String id;
    private final Kind kind;
    private final Material material;
    private final Category category;
    private final int storageRows;
    private final double seatHeight;
    /**
     * This flag is true only for entries whose single box covers 0 to 16 on all six numbers.
     */
    private final boolean fullCube;
    /**
     * The style count is stored unchanged. Entries use values from 1 to 4, and nothing here checks
     * the value against the cells or the boxes.
     */
    private final int styles;
    /**
     * Each cell is an offset triple read as right, back, up, matching the parameter order of
     * partAt().
     */
    private final int[][] cells;
    /**
     * sizeX counts cells along the right axis, sizeY along the up axis and sizeZ along the back
     * axis. This is why height() reads sizeY and depth() reads sizeZ.
     */
    private final int sizeX;
    private final int sizeY;
    private final int sizeZ;

    StoreBlockType(String id, Kind kind, Material material, Category category, int storageRows, double seatHeight,
                   int lightLevel, boolean fullCube, int styles, int[][] cells, double[][][] partBoxes,
                   String[] salvageItems, int[] salvageCounts) {
        // The arrays are kept as passed, with no copying or validation. Nothing here checks that
        // cells and partBoxes have the same length, or that the two salvage arrays do.
        this.id = id;
        this.kind = kind;
        this.material = material;
        this.category = category;
        this.storageRows = storageRows;
        this.seatHeight = seatHeight;
        this.lightLevel = lightLevel;
        this.fullCube = fullCube;
        this.styles = styles;
        this.cells = cells;
        this.partBoxes = partBoxes;
        // Each size starts at 1, so a type always measures at least one cell per axis, even when
        // every offset is 0.
        int sx = 1, sy = 1, sz = 1;
        // Only the largest offset plus one is kept, which assumes offsets start at 0; a negative
        // offset never adds to a size. For example, the TV bench's offsets {1,0,1} give sx = 2, sz
        // = 1 and sy = 2.
        for (int[] c : cells) {
            sx = Math.max(sx, c[0] + 1);
            // The second offset means back, so it feeds the Z size, and the third means up, so it
            // feeds the Y size. Swapping these two lines would exchange depth and height.
            sz = Math.max(sz, c[1] + 1);
            sy = Math.max(sy, c[2] + 1);
        }
        this.sizeX = sx;
        this.sizeY = sy;
        this.sizeZ = sz;
        this.salvageItems = salvageItems;
        this.salvageCounts = salvageCounts;
    }

    public String id() { return id; }
    public Kind kind() { return kind; }
    public Material material() { return material; }
    public Category category() { return category; }

    public int lightLevel() {
        return lightLevel;
    }

    public int storageRows() { return storageRows; }
    public double seatHeight() { return seatHeight; }

    /**
     * Returns the box list of part 0, which is the {0,0,0} cell in every entry. For multi-cell
     * types, the other cells' boxes are reachable only through partBoxes(part).
     */
    public double[][] boxes() {
        return partBoxes[0];
    }

    /**
     * There is no range check: a part outside 0 to parts()-1 throws
     * ArrayIndexOutOfBoundsException. The stored inner array is returned, so callers must not
     * write into it.
     */
    public double[][] partBoxes(int part) {
        return partBoxes[part];
    }

    /**
     * Both accessors hand out the stored arrays. For example, the sofa yields 3 fabric_scrap, 3
     * foam_padding, 2 wood_scrap and 2 screws by pairing the two arrays index by index.
     */
    public String[] salvageItems() { return salvageItems; }
    public int[] salvageCounts() { return salvageCounts; }
    /**
     * This is true exactly when the item array is non-empty. The counts array is not consulted.
     */
    public boolean salvageable() { return salvageItems.length > 0; }

    public boolean isFullCube() {
        return fullCube;
    }

    public int styles() { return styles; }

    /**
     * The part count is the number of cells. multiBlock() is true as soon as there are two or more
     * cells, even if the cells share one axis.
     */
    public int parts() { return cells.length; }
    public boolean multiBlock() { return cells.length > 1; }

    /**
     * Returns the stored triple for the part, in right, back, up order. An index out of range
     * throws like partBoxes(part).
     */
    public int[] cell(int part) { return cells[part]; }

    /**
     * Scans the cells in order and returns the index of the first exact match, or -1 when no cell
     * sits at that offset. For the corner sofa, partAt(1,0,0) returns -1 because that corner of
     * its 2 by 2 footprint is empty.
     */
    public int partAt(int right, int back, int up) {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i][0] == right && cells[i][1] == back && cells[i][2] == up) return i;
        }
        return -1;
    }

    /**
     * These return the derived sizes: width counts the right axis, height the up axis and depth
     * the back axis.
     */
    public int width() { return sizeX; }
    public int height() { return sizeY; }
    public int depth() { return sizeZ; }

    /**
     * Keys follow the pattern "guide.infinite_ikea.block.<id>.<suffix>". For example, the bathtub
     * gives "guide.infinite_ikea.block.bathtub.desc" and
     * "guide.infinite_ikea.block.bathtub.found".
     */
    public String descriptionKey() { return "guide.infinite_ikea.block." + id + ".desc"; }
    public String foundKey() { return "guide.infinite_ikea.block." + id + ".found"; }

    /**
     * Every one of the fifteen kinds is used by at least one entry. DOOR, BED, DOUBLE_BED,
     * FLOOR_LAMP, CEILING_LIGHT, EMERGENCY_LIGHT, ENTRANCE, EMERGENCY_EXIT, SERVICE_BELL and
     * STATION each belong to exactly one entry.
     */
    public enum Kind {
        STRUCTURE, BARRICADE, DOOR, DECOR, SEAT, STORAGE,
        BED, DOUBLE_BED, FLOOR_LAMP, CEILING_LIGHT, EMERGENCY_LIGHT,
        ENTRANCE, EMERGENCY_EXIT, SERVICE_BELL, STATION
    }
}
