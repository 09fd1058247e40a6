package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2
{

    // Fills the lookup table, the server address strings and the initial state values
    static
    {
        // Forty slots cover indices 0 to 39, and each is written exactly once below; reading index
        // 40 or above throws ArrayIndexOutOfBoundsException.
        int[] table = new int[40];
        // The field refers to the same array as the local, so writes through either name land in
        // the one table.
        codeTable = table;
        table[0] = 0;
        codeTable[1] = -1;
        codeTable[2] = 100;
        codeTable[3] = 200;
        codeTable[4] = 13;
        codeTable[5] = 75;
        codeTable[6] = 1;
        codeTable[7] = 20;
        codeTable[8] = 8;
        codeTable[9] = 999;
        codeTable[10] = 3;
        codeTable[11] = 4;
        codeTable[12] = 15;
        codeTable[13] = 28;
        codeTable[14] = 23;
        codeTable[15] = 10100;
        codeTable[16] = 7;
        codeTable[17] = 2;
        codeTable[18] = 17;
        codeTable[19] = 32;
        codeTable[20] = 24;
        codeTable[21] = 50;
        codeTable[22] = 45;
        codeTable[23] = 25;
        codeTable[24] = 10;
        codeTable[25] = 14;
        codeTable[26] = 9;
        codeTable[27] = 30;
        codeTable[28] = 10000;
        codeTable[29] = 20000;
        codeTable[30] = 1000;
        codeTable[31] = 65;
        codeTable[32] = 5;
        codeTable[33] = 6;
        codeTable[34] = 8885;
        codeTable[35] = 11;
        codeTable[36] = 12;
        codeTable[37] = 16;
        codeTable[38] = 26;
        codeTable[39] = 78;
        serverAddress = "PROJ1:203.0.113.10:14445:0,0,0";
        // Both address strings start out identical.
        serverAddressAlt = "PROJ1:203.0.113.10:14445:0,0,0";
        StringUtil.decodeHex("3D1B071155464255484454034255565F065B0709545B5F510F1440045F590B015C415A520A051D014445");
        StringUtil.decodeHex("3D1B07115546425548445452021A060446475D571E06030A59415A53050E001C59595E");
        // Java sets all three entries of a new int array to 0.
        buffer = new int[3];
        flag = false;
        index = -1;
    }
}
