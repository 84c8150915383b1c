package tv.galsania.edu.art.widget.pagegridview;
