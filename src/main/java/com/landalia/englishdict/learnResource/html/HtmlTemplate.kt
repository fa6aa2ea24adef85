package com.landalia.englishdict.learnResource.html

// Page wrapper; "(((Content)))" is replaced by the article body.
const val htmlTemplate = """
<!DOCTYPE html>
<html>
<head>
    <meta http-equiv="Content-Type" content="text/html; charset=utf-8"/>
    <meta charset="utf-8"/>
    
    <meta name="viewport" content="width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=2.0, user-scalable=1">
        
    <style type ="text/css">
        
        :root {
            color-scheme: light dark;
        }

        footer {
            line-height: 60px;
            text-align: center;
        }
    
        img {
            max-width: 100%;
        }
     </style>

    <title></title>
</head>
<body >
    <header>
        <h2></h2>
    </header>

(((Content)))

    <footer>
    <h2></h2>
    <p></p>
   </footer>
        </body>
        </html>
"""
