/*********************************************
 * DatImportTest: Produktionsplan fuer zwei Produkte auf zwei Maschinen.
 * Die Daten stehen in DatImportTest.dat.
 *********************************************/

int tage = ...;
range Tage = 1..tage;
range Produkte = 1..2;

int m1KapaProTag[Tage] = ...;   // Kapazitaet von Maschine 1 je Tag
int m2KapaProTag[Tage] = ...;   // Kapazitaet von Maschine 2 je Tag
int m1kapaP1 = ...;             // Kapazitaetsbedarf je Stueck P1 auf Maschine 1
int m2kapaP1 = ...;             // Kapazitaetsbedarf je Stueck P1 auf Maschine 2
int m1kapaP2 = ...;             // Kapazitaetsbedarf je Stueck P2 auf Maschine 1
int m2kapaP2 = ...;             // Kapazitaetsbedarf je Stueck P2 auf Maschine 2
int gewinnP1 = ...;             // Gewinn je Stueck P1
int gewinnP2 = ...;             // Gewinn je Stueck P2

dvar int+ x1[Tage];             // Stueckzahl P1 je Tag
dvar int+ x2[Tage];             // Stueckzahl P2 je Tag
dvar int+ gewinn;

maximize gewinn;

subject to {
  gewinn == sum(t in Tage) (gewinnP1 * x1[t] + gewinnP2 * x2[t]);
  forall(t in Tage) {
    m1kapaP1 * x1[t] + m1kapaP2 * x2[t] <= m1KapaProTag[t];
    m2kapaP1 * x1[t] + m2kapaP2 * x2[t] <= m2KapaProTag[t];
  }
}

int anzahlP1[t in Tage] = x1[t];
int anzahlP2[t in Tage] = x2[t];
int gesamtgewinn = gewinn;
int testTwoDim[t in Tage][p in Produkte] = (2 - p) * x1[t] + (p - 1) * x2[t];
