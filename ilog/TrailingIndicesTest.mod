/*********************************************
 * TrailingIndicesTest: ein Array, dessen Indizes nicht bei 0 beginnen.
 *********************************************/

int input[5..10] = ...;

int output[i in 5..10] = input[i];
int output2[i in 5..10] = input[i];
