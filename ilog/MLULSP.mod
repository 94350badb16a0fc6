/*********************************************
 * MLULSP: mehrstufiges unkapazitiertes Losgroessenproblem
 * (Multi-Level Uncapacitated Lot-Sizing Problem)
 *********************************************/

int K = ...;                          // Anzahl Produkte
int T = ...;                          // Anzahl Perioden
range Produkte = 1..K;
range Perioden = 1..T;

float d[Produkte][Perioden] = ...;    // Primaerbedarf
float a[Produkte][Produkte] = ...;    // Direktbedarf: Einheiten von k je Einheit von j
float s[Produkte] = ...;              // Ruestkostensatz
float h[Produkte] = ...;              // Lagerkostensatz
float M = ...;                        // grosse Zahl

dvar float+ q[Produkte][Perioden];    // Losgroesse
dvar float+ y[Produkte][0..T];        // Lagerbestand am Periodenende
dvar boolean g[Produkte][Perioden];   // Ruestvariable

minimize sum(k in Produkte, t in Perioden) (s[k] * g[k][t] + h[k] * y[k][t]);

subject to {
  forall(k in Produkte)
    y[k][0] == 0;
  forall(k in Produkte, t in Perioden)
    y[k][t-1] + q[k][t] - sum(j in Produkte) a[k][j] * q[j][t] - y[k][t] == d[k][t];
  forall(k in Produkte, t in Perioden)
    q[k][t] <= M * g[k][t];
}
