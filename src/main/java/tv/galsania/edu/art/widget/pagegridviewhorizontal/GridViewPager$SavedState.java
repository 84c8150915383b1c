package tv.galsania.edu.art.widget.pagegridviewhorizontal;
