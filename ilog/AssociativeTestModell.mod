/*********************************************
 * AssociativeTestModell: die Eingaben von ilog.lip.test.AssociativeTest
 * und daraus berechnete Ausgaben ueber denselben Indexmengen.
 *********************************************/

{string} test = ...;
{string} subTest = ...;
int inputArray[test][subTest] = ...;
int oneDim[test] = ...;
int emptyList[1..0] = ...;
{float} floatSet = ...;
float floatSetLongAssoArray[floatSet] = ...;
{int} intSet = ...;
float intSetAssoArray[intSet] = ...;
int stringSetFloatSetIntValue[test][floatSet] = ...;

int out[i in test][j in subTest] = inputArray[i][j];
float outDouble[i in intSet] = intSetAssoArray[i];
float outFloat[f in floatSet] = floatSetLongAssoArray[f];
int outStringFloatIntValue[i in test][f in floatSet] = stringSetFloatSetIntValue[i][f];
