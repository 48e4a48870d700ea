package res_test;

/** Quicksort of Nameable elements in ascending order of their names.
 The first element of the segment is used as the pivot. */
public final class Quicksort
{
 /**
  * Sorts A[low..high] inclusive; low..high must be within bounds. Names equal to the pivot stop
  * both scans and are swapped, so duplicates still move the scans forward.
  */
 public static void QSort(Nameable A[], int low, int high)
 {
   int iL=low,iR=high;
   Nameable pom,Pivot=A[low];
   while (iL<=iR) {
    while (A[iL].getName().compareTo(Pivot.getName())<0) {
      iL++; }
    while (A[iR].getName().compareTo(Pivot.getName())>0) {
      iR--; }
    if (iL<iR) {
     pom=A[iL];
     A[iL]=A[iR];
     A[iR]=pom;
     iL++;
     iR--; }
    else if (iL==iR) {
      iL++;
      iR--; } }
   if (iL>iR) { /* the segment is partitioned, sort both parts */
    if (low<iR) { //segment of less than 2 elements makes no sense
       QSort(A,low,iR); }
    if (iL<high) { //segment of less than 2 elements makes no sense
      QSort(A,iL,high); } }
 }
}
