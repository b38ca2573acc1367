/*
 * Holds a fixed table of integer id arrays as public static final fields, built once when the
 * class is first initialized. Every non-empty array lists its ids in ascending order. Where one
 * array mixes both value bands used here, the values near 16.8 million come before the values near
 * 2.13 billion. Many arrays are empty, and several repeat or overlap others, so one value can sit
 * at different indexes in different fields. There are no methods, so every field is read directly.
 */
package com.ixtafen.lib.ui.console;

/**
 * The class is final and has only static fields, so it cannot be subclassed and holds no
 * per-instance state.
 */
public final class R$styleable {

    /**
     * An empty array has length 0, so a loop over it runs no times and reading index 0 throws
     * ArrayIndexOutOfBoundsException. Each empty field is still its own array object, so comparing
     * two of them with == gives false.
     */
    public static final int[] attrIds1 = { };
    /**
     * This value is also the first entry of attrIds48 and attrIds79, but here it is the only
     * entry, at index 0.
     */
    public static final int[] attrIds2 = {16842931};

    public static final int[] attrIds3 = {16843071};
    public static final int[] attrIds4 = { };


    
    /**
     * Six ids, so index 0 holds 2130968667 and index 5 holds 2130970121. Inserting a value
     * anywhere would shift every later index up by one.
     */
    public static final int[] attrIds5 = {2130968667,
        2130968674,
        2130968888,
        2130969321, 2130969958, 2130970121
    };
    

    public static final int[] attrIds6={2130969209,2130969373};

    public static final int[] attrIds7={ 2130968622, 2130968623, 2130968624};

    
    public static final int[] attrIds8 = { };
    /**
     * Has the same contents as attrIds136, element for element, yet the two fields are separate
     * arrays.
     */
    public static final int[] attrIds9 = { 16843036,
            16843156, 16843157,
            16843158, 16843532,
            16843533 };
    /**
     * 16843161 sits at index 1 here, at index 0 in attrIds11, and is the sole entry of attrIds137,
     * so one id has different positions in different arrays.
     */
    public static final int[] attrIds10 = {16842960,
            16843161 };
    public static final int[] attrIds11 = {16843161,
            16843849, 16843850,
            16843851 };
    public static final int[] attrIds12 = { };

    /**
     * The values are not consecutive: index 1 holds 2130969935 and index 2 jumps to 2130969939.
     */
    public static final int[] attrIds13={2130969934,
            2130969935,2130969939, 2130969940};

    public static final int[] attrIds14={2130969507,
            2130969508,
            2130969509};
    public static final int[] attrIds15 = { };

    /**
     * Shows the mixed layout: the one value below 17 million sits at index 0, followed by three
     * values above 2.13 billion.
     */
    public static final int[] attrIds16 = new int[] {
            16843033,
            2130969923,
            2130970103,
            2130970104
    };
    public static final int[] attrIds17 = new int[] {
            16843074,
            2130970096,
            2130970097,
            2130970098
    };

    public static final int[] attrIds18 = { 16842804,
            16843117, 16843118,
            16843119, 16843120,
            16843666, 16843667 };
    
    public static final int[] attrIds19 = { };

    public static final int[] attrIds20 = { };
    
    public static final int[] attrIds21={2130968992, 2130969801};

    public static final int[] attrIds22 = { };

    public static final int[] attrIds23 = { };

    public static final int[] attrIds24 = { };

    public static final int[] attrIds25={16843072,2130969031,2130969384,2130969840,2130969848};
    
    public static final int[] attrIds26= {  };

    public static final int[] attrIds27={2130968636};
    

    public static final int[] attrIds28={2130969783,2130969851};
    

    public static final int[] attrIds29= {  };

    /**
     * Eleven consecutive values, so index i holds 2130968815 + i; for example, index 10 holds
     * 2130968825.
     */
    public static final int[] attrIds30={2130968815,
            2130968816,
            2130968817,
            2130968818,
            2130968819,
            2130968820,2130968821,2130968822,2130968823,2130968824,2130968825
    };
    

    public static final int[] attrIds31={16843016,
            2130968830,
            2130968831,
            2130968832};
    

    public static final int[] attrIds32= { };

    /**
     * Shares 2130969837 and 2130969897 with attrIds87, where they sit at indexes 2 and 3 instead
     * of 4 and 6.
     */
    public static final int[] attrIds33={ 2130968835,
            2130968856,
            2130968857,
            2130968858,
            2130969837,
            2130969896,
            2130969897 };
    
    public static final int[] attrIds34={2130969368,
            2130969370,2130969371};
    public static final int[] attrIds35={2130968877, 2130968880};
    public static final int[] attrIds36={  2130968878,
            2130969589 ,
            2130969838};
    public static final int[] attrIds37 = { };
    public static final int[] attrIds38={2130969430, 2130969431};
    
    public static final int[] attrIds39={16843173,
            16843551,
            16844359,
            2130968637,
            2130969415};

    public static final int[] attrIds40={  16843015,
            2130968794,
            2130968804,
            2130968805 };

    public static final int[] attrIds41 = { };

    public static final int[] attrIds42 = { };

    public static final int[] attrIds43={2130969790,2130969791,2130969792,2130969793
    };
    public static final int[] attrIds44={ 2130969039,2130969758};
    public static final int []attrIds45={};
    public static final int []attrIds46={};
    public static final int []attrIds47={ 2130969414,2130969942 };
    
    /**
     * Starts with the same value as attrIds2; the six values after it ascend but are not
     * consecutive, with a gap between 2130969429 and 2130969481.
     */
    public static final int[] attrIds48 = {16842931,2130969427,2130969428,2130969429,2130969481, 2130969495, 2130969496};


    

    public static final int[] attrIds49 ={};


    public static final int[] attrIds50 ={ };

    public static final int[] attrIds51  ={};
    public static final int[] attrIds52  ={};
    

    public static final int[] attrIds53={ 2130968891, 2130969176, 
            2130969220, 2130969221, 
            2130969331, 2130969861,
            2130969874 };
    
    /**
     * The value at index 0, 2130968701, is also the single entry of attrIds58.
     */
    public static final int[] attrIds54={2130968701,2130968702};
    

    public static final int[] attrIds55 = { };
    

    public static final int[] attrIds56 = { };
    

    public static final int[] attrIds57 = { };

    public static final int[] attrIds58=  {   2130968701  };

    public static final int[] attrIds59={2130969401,2130969517};
    
    /**
     * Eight consecutive values from 2130969298 to 2130969305, so index i holds 2130969298 + i.
     */
    public static final int[] attrIds60={2130969298,
            2130969299,
            2130969300,2130969301,
            2130969302,2130969303,
            2130969304,2130969305};
    
    public static final int[] attrIds61  ={};

    public static final int[] attrIds62={16843017,16843264,2130969312};

    /**
     * attrIds64 is this array with its middle value 16842960 removed, so 16842961 moves from index
     * 2 here to index 1 there.
     */
    public static final int[] attrIds63={ 16842755, 16842960, 16842961};

    public static final int[] attrIds64={ 16842755,  16842961};

    public static final int[] attrIds65={};
    

    public static final int[] attrIds66= {16843173,16844052};

    public static final int[] attrIds67={};

    public static final int[] attrIds68 ={ };

    public static final int[] attrIds69  ={};
    

    public static final int[] attrIds70  ={ };
    

    public static final int[] attrIds71={ };

    public static final int[] attrIds72={};

    public static final int[] attrIds73={};

    public static final int[] attrIds74={  };

    public static final int[] attrIds75= {  };

    public static final int[] attrIds76 = { };
    
    public static final int[] attrIds77 = {};

    public static final int[] attrIds78 = { };
    
    public static final int[] attrIds79={16842931,
            16842996,
            16842997,
            16843137};

    public static final int[] attrIds80={  2130969365,
            2130969369,2130970147};
    
   
    
    public static final int[] attrIds81={16843436,
            16843437};

    public static final int[] attrIds82={ 2130968865,2130969358, 2130969359};
    
    /**
     * Four consecutive values followed by a jump: index 3 holds 2130968672 and index 4 holds
     * 2130968676.
     */
    public static final int[] attrIds83={2130968669,
            2130968670,
            2130968671,
            2130968672,
            2130968676};

    public static final int[] attrIds84={2130969561,2130969562,2130969563,2130969564,2130969565,2130969566};

    public static final int[] attrIds85={16843296,16843916,2130969168,2130969891,2130969892,2130969893,2130969894};

    public static final int[] attrIds86={};

    public static final int[] attrIds87={16842766,
            2130968834,
            2130969837,
            2130969897};
    
    public static final int[] attrIds88={};
    
    public static final int[] attrIds89={};

    public static final int[] attrIds90={};

    public static final int[] attrIds91  ={};

    public static final int[] attrIds92={2130968804,2130970168};

    /**
     * These two values are also the last two entries of attrIds25, at indexes 3 and 4 there.
     */
    public static final int[] attrIds93={2130969840,2130969848};

    /**
     * Differs from attrIds95 only at index 0; both arrays end with 16844159 and 2130969516.
     */
    public static final int[] attrIds94 ={  16843958,
            16844159,
            2130969516};

    public static final int[] attrIds95= { 16842804,
            16844159,
            2130969516};

    public static final int[] attrIds96= {2130968676,
            2130968879,
            2130969413
            };

    public static final int[] attrIds97  ={2130969536,2130969538,2130969709,2130969955,2130970108};

    public static final int[] attrIds98  ={16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232};
    
    public static final int[] attrIds99={};

    public static final int[] attrIds100={};

    public static final int[] attrIds101={2130969636,2130969637,2130969638,2130969639,2130969640,2130969641};

    /**
     * Written as new int[0] rather than with braces, but it behaves like the other empty fields:
     * length 0 and a distinct object.
     */
    public static final int[] attrIds102=new int[0];

    /**
     * Eight consecutive values, so index i holds 2130969686 + i, up to 2130969693 at index 7.
     */
    public static final int[] attrIds103={2130969686,2130969687,
            2130969688,
            2130969689,
            2130969690,
            2130969691
            ,2130969692,2130969693};
    
    public static final int[] attrIds104={2130969720,2130969723};
    
    public static final int[] attrIds105={};
    

    public static final int[] attrIds106={2130968649,
            2130969080,
            2130969423,
            2130969657,
            2130969697,
            2130969862
    };
    

    public static final int[] attrIds107={2130969109,2130969424};
    
    public static final int[] attrIds108={2130970008,2130970009,2130970010};

    public static final int[] attrIds109  ={};

    public static final int[] attrIds110  = {};
    

    public static final int[] attrIds111={};

    public static final int[] attrIds112  ={2130968876,2130970007};
    

    public static final int[] attrIds113  = {};
    

    public static final int[] attrIds114={};

    public static final int[] attrIds115  = {};
    

    public static final int[] attrIds116={16843126,
            16843465,2130969727};

    public static final int[] attrIds117={2130969933};

    /**
     * Shares 16843551 with attrIds39, at index 1 in both arrays. It also shares 2130969697 with
     * attrIds106, at index 3 here but index 4 there.
     */
    public static final int[] attrIds118={16842972,16843551,2130969469,2130969697,2130970179
    };
    public static final int[] attrIds119  ={2130969589};
    
    public static final int[] attrIds120  = {2130969633, 2130970171};
    
    public static final int[] attrIds121={2130969729,2130969736};
    
    public static final int[] attrIds122={};

    public static final int[] attrIds123={2130969060};

    public static final int[] attrIds124= {2130969374 };

    public static final int[] attrIds125  = { 2130968708  };
    
    public static final int[] attrIds126  = {};

    /**
     * Ten values that skip 2130969066. Indexes 0 to 4 hold 2130969061 to 2130969065, and index 5
     * holds 2130969067. From index 5 on, index i holds 2130969062 + i, so index 9 holds
     * 2130969071.
     */
    public static final int[] attrIds127={2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969065,2130969067,2130969068, 2130969069, 2130969070,2130969071
    };
    
    public static final int[] attrIds128  = {};
    

    public static final int[] attrIds129= {2130968801,2130968942,2130969814};
    
    public static final int[] attrIds130={};

    public static final int[] attrIds131 = {2130969903,
            2130969904,
            2130969905
    };
    

    public static final int[] attrIds132=  {};
    

    public static final int[] attrIds133  = {16842930,16843126,16843131,
            16843362,2130969766
    };
    
    public static final int[] attrIds134={16842960,2130969038};
    
    /**
     * This single value is also the whole of attrIds139 and attrIds141, and the last entry of
     * attrIds143, at index 2.
     */
    public static final int[] attrIds135={16843087};
    
    public static final int[] attrIds136={16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    
    public static final int[] attrIds137  = {16843161};

    public static final int[] attrIds138  = {2130969113};

    public static final int[] attrIds139  = {16843087};

    public static final int[] attrIds140  ={};

    public static final int[] attrIds141    ={16843087};

    public static final int[] attrIds142  = {2130970168};

    public static final int[] attrIds143    ={16842754,16842994,16843087};

    public static final int[] attrIds144  ={};
    

    public static final int[] attrIds145={};

    public static final int[] attrIds146=new int[0];
    
    public static final int[] attrIds147  ={2130970061};

    public static final int[] attrIds148={};

    public static final int[] attrIds149={16842804,2130969195,2130969196};

    public static final int[] attrIds150  ={};

    public static final int[] attrIds151  ={};

    public static final int[] attrIds152  ={};

    public static final int[] attrIds153  ={};

    /**
     * 2130969038 at index 0 is also the last entry of attrIds134. The other four values run
     * consecutively from 2130969795 to 2130969798.
     */
    public static final int[] attrIds154={2130969038,2130969795,2130969796,2130969797,2130969798};
    
    public static final int[] attrIds155={16842752,16842970,2130969731,2130969734,2130970076};
    
    /**
     * 2130968676 at index 1 also appears at index 4 of attrIds83 and index 0 of attrIds96.
     */
    public static final int[] attrIds156={16842964,2130968676,2130968677};
    
    public static final int[] attrIds157={16842948};
    
    public static final int[] attrIds158={16842960,16842994,16842995};
    
    public static final int[] attrIds159={};

    /**
     * A single-entry array has length 1, so only index 0 is valid.
     */
    public static final int[] attrIds160  = {2130969033};

}
